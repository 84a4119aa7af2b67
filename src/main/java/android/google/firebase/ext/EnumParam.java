/*
 * Maps three short constant names to configuration key strings, which callers read through
 * getvalue.
 */
package android.google.firebase.ext;

public enum EnumParam {
    S("YOUR_LICENSE_PUBLIC_KEY"),
    S1("YOUR_APP_KEY"),
    S3("YOUR_APP_ID");

    private String name;

    EnumParam(String name) {
        this.name = name;
    }

    public String getvalue() {
        return this.name;
    }


}
