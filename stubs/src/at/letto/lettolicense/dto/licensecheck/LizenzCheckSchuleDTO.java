// Stand-in for the maker's licence library (no registry serves it): the licence server's check of a school's licence.
package at.letto.lettolicense.dto.licensecheck;

public class LizenzCheckSchuleDTO {
    public enum Result { OK, updated, abgelaufen, connectionerror, fehlerhafter_Restkey, new_demolicense_generated, old,
        schule_nicht_vorhanden, undefiniert, ungueltig, ungueltiges_Lizenzpacket, wrongApplicationName, zu_viele_Schueler }

    public Result result;
    public String license;

    public Result getResult() {
        return result;
    }

    public String getLicense() {
        return license;
    }
}
