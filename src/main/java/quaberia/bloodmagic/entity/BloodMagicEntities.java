/*
 * Non-instantiable holder with no members, given its private constructor.
 */
package quaberia.bloodmagic.entity;

public class BloodMagicEntities {
    private BloodMagicEntities() {
    }
}
