/*
 * Serializable bean holding two file paths (a zip file and an XML file) and a date, all as plain
 * strings with getters and setters. Nothing is validated or defaulted, so unset fields stay null.
 */
package com.zb.sph.app.pdf.models;

import java.io.Serializable;

public class ClassifiedTextFile implements Serializable {
  private String zipFilePath;
  private String xmlFilePath;
  private String date;

  public String getZipFilePath() {
    return zipFilePath;
  }

  public void setZipFilePath(String zipFilePath) {
    this.zipFilePath = zipFilePath;
  }

  public String getXmlFilePath() {
    return xmlFilePath;
  }

  public void setXmlFilePath(String xmlFilePath) {
    this.xmlFilePath = xmlFilePath;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }
}
