// Stand-in for the maker's tools library (no registry serves it): a school licence, ENCRYPT text of name=value lines.
package at.letto.tools;

import java.util.Map;
import java.util.TreeMap;

public class LicenseKey {
    private final Map<String, String> values = new TreeMap<>();

    public LicenseKey(String key) {
        for (String line : ENCRYPT.dec(key).split("\n")) {
            String[] nv = line.split("=", 2);
            if (nv.length == 2) values.put(nv[0].trim(), nv[1].trim());
        }
    }

    public void setRestkey(String restkey) {
        values.put("restkey", restkey);
    }

    public void setIdSchule(int idSchule) {
        values.put("idSchule", "" + idSchule);
    }

    public void setIdServer(int idServer) {
        values.put("idServer", "" + idServer);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        values.forEach((n, v) -> sb.append(n).append('=').append(v).append('\n'));
        return sb.toString();
    }
}
