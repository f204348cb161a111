/*
 * Builds a Material 3 color scheme and wraps the given content in a MaterialTheme that uses it.
 * The scheme comes from one of three sources. On API 34 and up it reads framework system color
 * resources. On API 31 to 33 it uses the result of dynamicTonalPalette. When dynamic color is off
 * or the device is below API 31, it passes app color resources to W. The darkTheme flag picks the
 * dark or light variant of whichever source applies, and the content is handed to MaterialTheme
 * wrapped in SphAppThemeMaterialContent.
 */
package com.sg.selsadex.ui.theme

import android.os.Build
import androidx.compose.material3.ColorResourceHelper
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.W
import com.sg.selsadex.R
import util.dynamicTonalPalette

/**
 * Holds the two theme flags and the content given at construction, and reads them each time invoke
 * runs. Because it is itself a composable function type, an instance can go wherever a composable
 * lambda is expected. The flags are fixed per instance, so different values need a new instance.
 */
internal class SphAppThemeMaterial(
    private val dynamicColor: Boolean,
    private val darkTheme: Boolean,
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    /**
     * The whole color scheme is rebuilt on every composition of this call because nothing here is
     * remembered. Exactly one branch below yields the ColorScheme that becomes the colorScheme
     * argument.
     */
    @Composable
    override fun invoke() {
        // Shapes are taken from MaterialTheme.shapes at this point. That is the enclosing theme's
        // shapes when nested, or the Material defaults otherwise. Typography is not passed and
        // keeps MaterialTheme's default parameter, so only colors differ from the surrounding
        // theme.
        MaterialTheme(
            colorScheme = if (dynamicColor &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            ) {
                // The context feeds both the resource lookups and dynamicTonalPalette. It is read
                // only inside this dynamic branch, so the static fallback never touches
                // LocalContext.
                val context = LocalContext.current
                // Example: with dynamicColor true and darkTheme true, an API 33 device fails the
                // API 34 check and uses the palette branch, while an API 34 device reads the
                // system_*_dark resources.
                if (darkTheme) {
                    // The system_* color resources used below exist only from API 34, so this
                    // check keeps API 31 to 33 devices off that path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // Each role reads its matching _dark resource, except the inverse roles,
                        // which read the _light counterparts: inversePrimary uses
                        // system_primary_light, and inverseSurface and inverseOnSurface use the
                        // light surface pair. surfaceTint repeats the primary resource. scrim is
                        // not set, so it keeps darkColorScheme's default.
                        darkColorScheme(
                            primary = ColorResourceHelper.getColor(context, android.R.color.system_primary_dark),
                            onPrimary = ColorResourceHelper.getColor(context, android.R.color.system_on_primary_dark),
                            primaryContainer = ColorResourceHelper.getColor(context, android.R.color.system_primary_container_dark),
                            onPrimaryContainer = ColorResourceHelper.getColor(context, android.R.color.system_on_primary_container_dark),
                            inversePrimary = ColorResourceHelper.getColor(context, android.R.color.system_primary_light),
                            secondary = ColorResourceHelper.getColor(context, android.R.color.system_secondary_dark),
                            onSecondary = ColorResourceHelper.getColor(context, android.R.color.system_on_secondary_dark),
                            secondaryContainer = ColorResourceHelper.getColor(context, android.R.color.system_secondary_container_dark),
                            onSecondaryContainer = ColorResourceHelper.getColor(context, android.R.color.system_on_secondary_container_dark),
                            tertiary = ColorResourceHelper.getColor(context, android.R.color.system_tertiary_dark),
                            onTertiary = ColorResourceHelper.getColor(context, android.R.color.system_on_tertiary_dark),
                            tertiaryContainer = ColorResourceHelper.getColor(context, android.R.color.system_tertiary_container_dark),
                            onTertiaryContainer = ColorResourceHelper.getColor(context, android.R.color.system_on_tertiary_container_dark),
                            background = ColorResourceHelper.getColor(context, android.R.color.system_background_dark),
                            onBackground = ColorResourceHelper.getColor(context, android.R.color.system_on_background_dark),
                            surface = ColorResourceHelper.getColor(context, android.R.color.system_surface_dark),
                            onSurface = ColorResourceHelper.getColor(context, android.R.color.system_on_surface_dark),
                            surfaceVariant = ColorResourceHelper.getColor(context, android.R.color.system_surface_variant_dark),
                            onSurfaceVariant = ColorResourceHelper.getColor(context, android.R.color.system_on_surface_variant_dark),
                            surfaceTint = ColorResourceHelper.getColor(context, android.R.color.system_primary_dark),
                            inverseSurface = ColorResourceHelper.getColor(context, android.R.color.system_surface_light),
                            inverseOnSurface = ColorResourceHelper.getColor(context, android.R.color.system_on_surface_light),
                            outline = ColorResourceHelper.getColor(context, android.R.color.system_outline_dark),
                            outlineVariant = ColorResourceHelper.getColor(context, android.R.color.system_outline_variant_dark),
                            surfaceBright = ColorResourceHelper.getColor(context, android.R.color.system_surface_bright_dark),
                            surfaceDim = ColorResourceHelper.getColor(context, android.R.color.system_surface_dim_dark),
                            surfaceContainer = ColorResourceHelper.getColor(context, android.R.color.system_surface_container_dark),
                            surfaceContainerHigh = ColorResourceHelper.getColor(context, android.R.color.system_surface_container_high_dark),
                            surfaceContainerHighest = ColorResourceHelper.getColor(context, android.R.color.system_surface_container_highest_dark),
                            surfaceContainerLow = ColorResourceHelper.getColor(context, android.R.color.system_surface_container_low_dark),
                            surfaceContainerLowest = ColorResourceHelper.getColor(context, android.R.color.system_surface_container_lowest_dark)
                        )
                    } else {
                        // On API 31 to 33 the palette comes from dynamicTonalPalette with the
                        // current context. Its accessors are mapped onto roles exactly as written
                        // below, so changing a role means changing which accessor it calls.
                        val value = dynamicTonalPalette(context)
                        // Several roles share an accessor here. background, surface and surfaceDim
                        // all use l(). onBackground, onSurface and inverseSurface use p().
                        // surfaceVariant and outlineVariant use i(). surfaceTint repeats primary's
                        // A(). Unlike the API 34 branch, scrim is set here.
                        darkColorScheme(
                            primary = value.A(),
                            onPrimary = value.x(),
                            primaryContainer = value.y(),
                            onPrimaryContainer = value.B(),
                            inversePrimary = value.z(),
                            secondary = value.H(),
                            onSecondary = value.E(),
                            secondaryContainer = value.F(),
                            onSecondaryContainer = value.I(),
                            tertiary = value.O(),
                            onTertiary = value.L(),
                            tertiaryContainer = value.M(),
                            onTertiaryContainer = value.P(),
                            background = value.l(),
                            onBackground = value.p(),
                            surface = value.l(),
                            onSurface = value.p(),
                            surfaceVariant = value.i(),
                            onSurfaceVariant = value.n(),
                            surfaceTint = value.A(),
                            inverseSurface = value.p(),
                            inverseOnSurface = value.f(),
                            outline = value.m(),
                            outlineVariant = value.i(),
                            scrim = value.a(),
                            surfaceBright = value.h(),
                            surfaceContainer = value.d(),
                            surfaceContainerHigh = value.e(),
                            surfaceContainerHighest = value.g(),
                            surfaceContainerLow = value.b(),
                            surfaceContainerLowest = value.j(),
                            surfaceDim = value.l()
                        )
                    }
                } else {
                    // This is the light counterpart of the dark check: API 34 and up reads
                    // framework resources, and API 31 to 33 falls through to the palette branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // Roles use the same layout as the dark resource branch, but with _light
                        // resources. The inverse roles flip to _dark: inversePrimary reads
                        // system_primary_dark, and inverseSurface and inverseOnSurface read the
                        // dark surface pair. As in the dark branch, scrim keeps the library
                        // default.
                        lightColorScheme(
                            primary = ColorResourceHelper.getColor(context, android.R.color.system_primary_light),
                            onPrimary = ColorResourceHelper.getColor(context, android.R.color.system_on_primary_light),
                            primaryContainer = ColorResourceHelper.getColor(context, android.R.color.system_primary_container_light),
                            onPrimaryContainer = ColorResourceHelper.getColor(context, android.R.color.system_on_primary_container_light),
                            inversePrimary = ColorResourceHelper.getColor(context, android.R.color.system_primary_dark),
                            secondary = ColorResourceHelper.getColor(context, android.R.color.system_secondary_light),
                            onSecondary = ColorResourceHelper.getColor(context, android.R.color.system_on_secondary_light),
                            secondaryContainer = ColorResourceHelper.getColor(context, android.R.color.system_secondary_container_light),
                            onSecondaryContainer = ColorResourceHelper.getColor(context, android.R.color.system_on_secondary_container_light),
                            tertiary = ColorResourceHelper.getColor(context, android.R.color.system_tertiary_light),
                            onTertiary = ColorResourceHelper.getColor(context, android.R.color.system_on_tertiary_light),
                            tertiaryContainer = ColorResourceHelper.getColor(context, android.R.color.system_tertiary_container_light),
                            onTertiaryContainer = ColorResourceHelper.getColor(context, android.R.color.system_on_tertiary_container_light),
                            background = ColorResourceHelper.getColor(context, android.R.color.system_background_light),
                            onBackground = ColorResourceHelper.getColor(context, android.R.color.system_on_background_light),
                            surface = ColorResourceHelper.getColor(context, android.R.color.system_surface_light),
                            onSurface = ColorResourceHelper.getColor(context, android.R.color.system_on_surface_light),
                            surfaceVariant = ColorResourceHelper.getColor(context, android.R.color.system_surface_variant_light),
                            onSurfaceVariant = ColorResourceHelper.getColor(context, android.R.color.system_on_surface_variant_light),
                            surfaceTint = ColorResourceHelper.getColor(context, android.R.color.system_primary_light),
                            inverseSurface = ColorResourceHelper.getColor(context, android.R.color.system_surface_dark),
                            inverseOnSurface = ColorResourceHelper.getColor(context, android.R.color.system_on_surface_dark),
                            outline = ColorResourceHelper.getColor(context, android.R.color.system_outline_light),
                            outlineVariant = ColorResourceHelper.getColor(context, android.R.color.system_outline_variant_light),
                            surfaceBright = ColorResourceHelper.getColor(context, android.R.color.system_surface_bright_light),
                            surfaceDim = ColorResourceHelper.getColor(context, android.R.color.system_surface_dim_light),
                            surfaceContainer = ColorResourceHelper.getColor(context, android.R.color.system_surface_container_light),
                            surfaceContainerHigh = ColorResourceHelper.getColor(context, android.R.color.system_surface_container_high_light),
                            surfaceContainerHighest = ColorResourceHelper.getColor(context, android.R.color.system_surface_container_highest_light),
                            surfaceContainerLow = ColorResourceHelper.getColor(context, android.R.color.system_surface_container_low_light),
                            surfaceContainerLowest = ColorResourceHelper.getColor(context, android.R.color.system_surface_container_lowest_light)
                        )
                    } else {
                        // Only one of the two palette branches runs per composition, so each one
                        // calls dynamicTonalPalette for itself.
                        val value = dynamicTonalPalette(context)
                        // The accessors differ from the dark mapping. primary is z() here but A()
                        // there, and inversePrimary swaps to A(). background, surface and
                        // surfaceBright share u(). onBackground and onSurface share b().
                        // surfaceVariant and surfaceContainerHighest share p().
                        lightColorScheme(
                            primary = value.z(),
                            onPrimary = value.w(),
                            primaryContainer = value.B(),
                            onPrimaryContainer = value.v(),
                            inversePrimary = value.A(),
                            secondary = value.G(),
                            onSecondary = value.D(),
                            secondaryContainer = value.I(),
                            onSecondaryContainer = value.C(),
                            tertiary = value.N(),
                            onTertiary = value.K(),
                            tertiaryContainer = value.P(),
                            onTertiaryContainer = value.J(),
                            background = value.u(),
                            onBackground = value.b(),
                            surface = value.u(),
                            onSurface = value.b(),
                            surfaceVariant = value.p(),
                            onSurfaceVariant = value.i(),
                            surfaceTint = value.z(),
                            inverseSurface = value.f(),
                            inverseOnSurface = value.s(),
                            outline = value.k(),
                            outlineVariant = value.n(),
                            scrim = value.a(),
                            surfaceBright = value.u(),
                            surfaceDim = value.o(),
                            surfaceContainer = value.r(),
                            surfaceContainerHigh = value.q(),
                            surfaceContainerHighest = value.p(),
                            surfaceContainerLow = value.t(),
                            surfaceContainerLowest = value.c()
                        )
                    }
                }
            } else {
                // This branch runs when dynamicColor is false or the device is below API 31, so
                // dynamicColor true on API 30 still lands here. Only five roles are set from app
                // color resources, and every other role keeps the default of the chosen scheme
                // builder.
                if (darkTheme) {
                    // onPrimary and secondary both take text_color_primary_night, so editing that
                    // resource changes both roles at once.
                    darkColorScheme(
                        primary = W(R.color.theme_color_night),
                        onPrimary = W(R.color.text_color_primary_night),
                        secondary = W(R.color.text_color_primary_night),
                        tertiary = W(R.color.text_color_secondary_night),
                        background = W(R.color.page_bg_color_night)
                    )
                } else {
                    // This day scheme has the same role layout as the night one, using resource
                    // names without the _night suffix. onPrimary and secondary again share
                    // text_color_primary.
                    lightColorScheme(
                        primary = W(R.color.theme_color),
                        onPrimary = W(R.color.text_color_primary),
                        secondary = W(R.color.text_color_primary),
                        tertiary = W(R.color.text_color_secondary),
                        background = W(R.color.page_bg_color)
                    )
                }
            },
            shapes = MaterialTheme.shapes,
            content = SphAppThemeMaterialContent(content)
        )
    }
}
