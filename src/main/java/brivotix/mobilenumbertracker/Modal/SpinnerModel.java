package brivotix.mobilenumbertracker.Modal;

/**
 * One spinner entry: name holds the country code (for example "+91") and image the country name.
 */
public class SpinnerModel {
    String name;
    String image;

    public SpinnerModel(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }
    public String getImage() {
        return image;
    }
}
