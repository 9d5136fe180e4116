/*
 * Holds one string, set at construction and exposed through a getter.
 */
package app.velrilia.value;

public class TextHolder {

    public String value;

    public TextHolder(String value) {
        this.value = value;
    }


    public String getValue() {
        return value;
    }

}
