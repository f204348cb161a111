package com.cyletor.theme.ui.base;

/**
 * 复选框样式：矩形、圆形与仅勾选
 */
public interface CheckBoxStyle {
}
