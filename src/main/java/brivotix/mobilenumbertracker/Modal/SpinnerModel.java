package brivotix.mobilenumbertracker.Modal;

/**
 * One spinner entry: a country code (for example "+91") and its country name.
 */
public class SpinnerModel {
    String countryCode;
    String countryName;

    public SpinnerModel(String countryCode, String countryName) {
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }
    public String getCountryName() {
        return countryName;
    }
}
