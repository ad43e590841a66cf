/*
 * Holds an image reference as a source string with an optional nested width and height pair, using
 * plain getters and setters and no validation.
 */
package pl.prinodex.flexidataadapter.media;

public class Image {
    String src;
    Size size;

    public Size getSize() {
        return size;
    }

    public String getSrc() {
        return src;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * Both dimensions start at 0 until their setters are called.
     */
    public static class Size {
        int width;
        int height;

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
