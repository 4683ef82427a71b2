/*
 * Sends POST requests to the licence server and turns the answers into result objects. post builds
 * a JSON map from alternating name/value arguments and sends it with the REST key in the restkey
 * header to the base URI from RestParameter plus a path; it returns null when there is no
 * connection. The four public calls each go through post. All but updateServerInfo, which only
 * answers true or false, build a result object by hand when the answer is not HTTP 200, telling a
 * null response (no connection) from a refusal. All instances share one JAX-RS client.
 */
package at.letto.lettoserver.licenseservice.impl;

import at.letto.lettolicense.dto.licensecheck.GetServerRestKeyResponseDTO;
import at.letto.lettolicense.dto.licensecheck.LettoServerDTO;
import at.letto.lettolicense.dto.licensecheck.LizenzCheckSchuleDTO;
import at.letto.service.RestParameter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/** Client of the licence server's REST interface; the REST key goes with each call. */
public class BaseLizenzCheck {
    /**
     * Connecting waits at most 3 s and reading at most 10 s, so an unreachable licence server
     * makes a call fail within seconds.
     */
    private static final Client CLIENT = ClientBuilder.newBuilder()
            .connectTimeout(3, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private final String restKey;

    public BaseLizenzCheck(String restKey) {
        this.restKey = restKey;
    }

    /** POSTs the name/value pairs as JSON; null when the licence server can't be reached. */
    protected Response post(String path, Object... nameValues) {
        Map<String, Object> body = new HashMap<>();
        // Arguments alternate name and value, so ("id", 5, "name", "A") gives {id=5, name=A}. An
        // odd count throws ArrayIndexOutOfBoundsException, and a name that is not a String throws
        // ClassCastException.
        for (int i = 0; i < nameValues.length; i += 2) body.put((String) nameValues[i], nameValues[i + 1]);
        try {
            return CLIENT.target(RestParameter.getRestURILizenzserver()).path(path).request(MediaType.APPLICATION_JSON)
                    .header("restkey", restKey).post(Entity.json(body));
        } catch (ProcessingException e) {
            // ProcessingException covers refused connections and timeouts, and callers read the
            // null as "no connection".
            return null;
        }
    }

    protected static boolean accepted(Response r) {
        // Only status 200 counts; any other status, including other 2xx codes, is treated as a
        // refusal.
        return r != null && r.getStatus() == 200;
    }

    /** The text of a refusal. */
    protected static String refusal(Response r) {
        // readEntity consumes the body, so call this at most once per response; a 403 with body
        // "Zugriff verweigert" gives "HTTP 403: Zugriff verweigert".
        return "HTTP " + r.getStatus() + ": " + r.readEntity(String.class);
    }

    /** This server's data; null when there is no connection. */
    public LettoServerDTO getServerInfo() {
        Response r = post("licensecheck/serverinfo");
        // Unlike the other calls, a missing connection gives null rather than an object, so
        // callers must check for null.
        if (r == null) return null;
        if (accepted(r)) return r.readEntity(LettoServerDTO.class);
        LettoServerDTO info = new LettoServerDTO();
        info.result = refusal(r);
        return info;
    }

    public GetServerRestKeyResponseDTO getRestKey(String ip1, String ip2, String dns1, String dns2, String info) {
        Response r = post("licensecheck/restkey", "ip1", ip1, "ip2", ip2, "domainname1", dns1, "domainname2", dns2, "info", info);
        if (accepted(r)) return r.readEntity(GetServerRestKeyResponseDTO.class);
        GetServerRestKeyResponseDTO ret = new GetServerRestKeyResponseDTO();
        ret.result = r == null ? GetServerRestKeyResponseDTO.Result.CONNECTIONERROR : GetServerRestKeyResponseDTO.Result.FAIL;
        // On failure restkey carries a message instead of a key: the licence server URI when it is
        // unreachable, else the refusal text, so callers must check result before using restkey.
        ret.restkey = r == null ? RestParameter.getRestURILizenzserver() : refusal(r);
        return ret;
    }

    /** true only when the licence server accepts this server's data. */
    public boolean updateServerInfo(String ip1, String ip2, String dns1, String dns2, String info, int schueler, int lehrer) {
        Response r = post("licensecheck/serverinfo/update", "ip1", ip1, "ip2", ip2, "domainname1", dns1, "domainname2", dns2,
                "info", info, "schueler", schueler, "lehrer", lehrer);
        boolean ok = accepted(r);
        // The body is never read here, so the response is closed to release the connection.
        if (r != null) r.close();
        return ok;
    }

    public LizenzCheckSchuleDTO lizenzCheckSchule(String key, int idSchule, int schueler, int lehrer) {
        Response r = post("licensecheck/schule", "license", key, "idSchule", idSchule, "schueler", schueler, "lehrer", lehrer);
        if (accepted(r)) return r.readEntity(LizenzCheckSchuleDTO.class);
        if (r != null) r.close();
        LizenzCheckSchuleDTO erg = new LizenzCheckSchuleDTO();
        // Every non-200 answer becomes ungueltig, whatever reason the server gave.
        erg.result = r == null ? LizenzCheckSchuleDTO.Result.connectionerror : LizenzCheckSchuleDTO.Result.ungueltig;
        return erg;
    }
}
