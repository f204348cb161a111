package com.brightcove.player;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * BuildProperties
 * <p/>
 * Singleton used to read the build-version.properties file for build data.
 * <p/>
 * It will retrieve:
 * buildNumber: The build number string
 * buildVersion: The build version string
 * commitIdentifier: The git commit id (SHA)
 * <p/>
 * The build properties are intended to be readonly, once loaded they will not change.
 */
public class BuildProperties {

    private static final String TAG = BuildProperties.class.getSimpleName();

    /**
     * Getter for the singleton instance.
     *
     * @return Singleton instance with loaded build/release property data
     */
    public static BuildProperties getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Holder class: the instance is built on the first getInstance call, and class initialization
     * makes that step thread-safe.
     */
    private static class Singleton {
        private static final BuildProperties INSTANCE = new BuildProperties();
    }

    public final String buildNumber;
    public final String buildVersion;
    public final String commitIdentifier;

    private BuildProperties() {

        /**
         * Must initialize the final variables in all code paths.
         */
        String buildNumber = "";
        String releaseNumber = "";
        String commitIdentifier = "";

        Properties props = new Properties();
        InputStream inputStream = null;

        /**
         * Resource load may fail for various reasons, so use a complete try-catch loading block
         */
        try {
            inputStream = getClass().getClassLoader().getResourceAsStream("build-version.properties");
            // If the resource is missing, inputStream is null and load throws, so the catch turns
            // every value into "".
            props.load(inputStream);
            // A key absent from the file yields null rather than "", since only an exception
            // resets the values.
            buildNumber = props.getProperty("buildNumber");
            releaseNumber = props.getProperty("buildVersion");
            commitIdentifier = props.getProperty("commitSHA");
        } catch (Exception e) {
            Log.e(TAG, "Failed to load build version properties. Commit and Release numbers will be empty.", e);
            buildNumber = "";
            releaseNumber = "";
            commitIdentifier = "";
        } finally {

            this.buildNumber = buildNumber;
            // buildVersion is read from the "buildVersion" key via the local releaseNumber.
            buildVersion = releaseNumber;
            this.commitIdentifier = commitIdentifier;

            // The stream is closed on both paths. A failure to close is only logged, so the loaded
            // values are kept.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Failed to close stream.", e);
                }
            }
        }

        Log.d(TAG, String.format("Build Version[%s],  Build Number[%s], Commit SHA[%s]", buildVersion, buildNumber, commitIdentifier));
    }
}
