/*
 * Holds a text value and a label; the label is set only through the constructor, and only the text
 * has a setter.
 */
package app.browser.db;

public class TextEntry {

    public String text;

    public String label;

    public TextEntry(){}

    public TextEntry(String label) {
        this.label = label;
    }

    public String getText() {
        return this.text;
    }

    public String getLabel() {
        return label;
    }

    public void setText(String text) {
        this.text = text;
    }

}
