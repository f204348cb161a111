/*
 * Six color identifier constants in ascending name order; the private constructor means the class
 * is only read through its static fields.
 */
package coil.base;

public final class R$color {
    public static int androidx_core_ripple_material_light = 2131099677;
    public static int androidx_core_secondary_text_default_material_light = 2131099678;
    public static int notification_action_color_filter = 2131100916;
    public static int notification_icon_bg_color = 2131100917;
    public static int ripple_material_light = 2131100954;
    public static int secondary_text_default_material_light = 2131100956;

    private R$color() {
    }
}
