// Stand-in for the maker's licence library (no registry serves it): the licence server's answer to a REST-key request.
package at.letto.lettolicense.dto.licensecheck;

public class GetServerRestKeyResponseDTO {
    public enum Result { OK, FAIL, CONNECTIONERROR, IP_ODER_DNS_VORHANDEN, KEYCHECKER_FALSCH }

    public Result result;
    public String restkey;

    public Result getResult() {
        return result;
    }

    public String getRestkey() {
        return restkey;
    }
}
