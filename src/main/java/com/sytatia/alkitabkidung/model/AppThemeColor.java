/*
 * Holder pairing a fixed theme mode with an optional palette. Only the nested Colors can change:
 * it has a no-arg constructor and setters, so it can be read from JSON or filled field by field.
 */
package com.sytatia.alkitabkidung.model;

/**
 * The theme in use: mode 0 is light, any other value dark. colors is the palette picked in the
 * theme screens (pref "theme.colors"); null means no palette, and callers then keep the layout and
 * resource colours of the mode.
 */
public class AppThemeColor {

    /**
     * Compared only against 0, so 1 and 2 both mean dark.
     */
    private final int mode;
    /**
     * May be null. getColors returns this same object, so changes made to it show through this
     * holder.
     */
    private final Colors colors;

    public AppThemeColor(int mode, Colors colors) {
        this.mode = mode;
        this.colors = colors;
    }

    public int getMode() {
        return mode;
    }

    public Colors getColors() {
        return colors;
    }

    /**
     * Palette as ARGB ints; stored as Gson JSON in the "theme.colors" pref.
     */
    public static class Colors {

        /**
         * Each value is a packed ARGB int, where opaque black is 0xFF000000. A field left unset
         * reads as 0, which is fully transparent black.
         */
        private int primary;
        private int secondary;
        private int tertiary;
        private int background;
        private int surface;

        public Colors() {
        }

        public int getPrimary() {
            return primary;
        }

        public void setPrimary(int primary) {
            this.primary = primary;
        }

        public int getSecondary() {
            return secondary;
        }

        public void setSecondary(int secondary) {
            this.secondary = secondary;
        }

        public int getTertiary() {
            return tertiary;
        }

        public void setTertiary(int tertiary) {
            this.tertiary = tertiary;
        }

        public int getBackground() {
            return background;
        }

        public void setBackground(int background) {
            this.background = background;
        }

        public int getSurface() {
            return surface;
        }

        public void setSurface(int surface) {
            this.surface = surface;
        }
    }
}
