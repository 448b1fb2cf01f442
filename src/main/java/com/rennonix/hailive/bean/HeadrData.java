package com.rennonix.hailive.bean;

/**
 * Title bar a web page asks for: title, colours and the left and right buttons.
 */
public class HeadrData {

    private String title;
    /**
     * A colour as text; parse it before use, and a malformed value makes the parse fail.
     */
    private String titlecolor;
    /**
     * A height as text; parse it before use.
     */
    private String androidbgheight;
    /**
     * Both buttons may be null when absent, so check before reading func or show.
     */
    private ViewData leftview;
    private ViewData rightview;

    public String getTitle() {
        return title;
    }

    public String getTitlecolor() {
        return titlecolor;
    }

    public String getAndroidbgheight() {
        return androidbgheight;
    }

    public ViewData getLeftview() {
        return leftview;
    }

    public ViewData getRightview() {
        return rightview;
    }

    /**
     * A title bar button: what it shows and what a tap does.
     */
    public static class ViewData {

        private Func func;
        private Show show;

        public Func getFunc() {
            return func;
        }

        public Show getShow() {
            return show;
        }
    }

    /**
     * Tap action: type "back" or "js" with the script to run.
     */
    public static class Func {

        private String type;
        /**
         * Meaningful only when type is "js".
         */
        private String jscode;

        public String getType() {
            return type;
        }

        public String getJscode() {
            return jscode;
        }
    }

    /**
     * Look: type "img" with img, or "text" with text and textcolor.
     */
    public static class Show {

        private String type;
        private String img;
        private String text;
        private String textcolor;

        public String getType() {
            return type;
        }

        public String getImg() {
            return img;
        }

        public String getText() {
            return text;
        }

        public String getTextcolor() {
            return textcolor;
        }
    }
}
