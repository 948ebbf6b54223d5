/*
 * Holds the fields parsed from one number-validation response for display; values are set once in
 * the constructor and read back through getters.
 */
package brivotix.mobilenumbertracker.Activity;

public class Pojo {
    String countryName;
    String location;
    String carrier;
    String line_type;
    String intlFormat;
    boolean valid;
    String localFormat;
    /**
     * Arguments come in the order country, location, carrier, line type, valid, local format,
     * which matches the call in filterJSON; the boolean sits fifth.
     */
    public Pojo(String countryName, String location, String carrier, String line_type, boolean valid, String localFormat) {
        this.countryName = countryName;
        this.location = location;
        this.carrier = carrier;
        this.line_type = line_type;
        this.valid = valid;
        this.localFormat = localFormat;
    }

    public String getCountryName() {
        return countryName;
    }
    public String getLocation() {
        return location;
    }
    public String getCarrier() {
        return carrier;
    }
    public String getLine_type() {
        return line_type;
    }
    public boolean getValid() {
        return valid;
    }
    public String getLocalFormat() {
        return localFormat;
    }
    public String getIntlFormat() {
        return intlFormat;
    }
}
