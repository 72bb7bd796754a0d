/*
 * Exposes one constant version string; the private constructor blocks instances.
 */
package QuabeRia.alchemicalWizardry;

public class Tags {

    private Tags() {
    }

    public static final String VERSION = "1.9.18";

}
