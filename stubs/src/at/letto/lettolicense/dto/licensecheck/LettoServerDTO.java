// Stand-in for the maker's licence library (no registry serves it): this server's data as the licence server holds it.
package at.letto.lettolicense.dto.licensecheck;

public class LettoServerDTO {
    public String result, ip1, ip2, domainname1, domainname2, info;

    public String getResult() {
        return result;
    }

    public String getIp1() {
        return ip1;
    }

    public String getIp2() {
        return ip2;
    }

    public String getDomainname1() {
        return domainname1;
    }

    public String getDomainname2() {
        return domainname2;
    }

    public String getInfo() {
        return info;
    }
}
