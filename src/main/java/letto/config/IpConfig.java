/*
 * JSF view-scoped bean that registers this server with the license server and creates a first
 * global user. On construction, init asks the license server for the stored server data using the
 * static ConfigApplication.restKey and fills the IP, DNS, info and status fields. setAdmin first
 * calls requestRestKey, which either fetches and stores a key or pushes the edited server data,
 * then validates the form, persists the user and logs in. requestNewRestKey always asks for a new
 * key and then reconciles each school's license. The static key is overwritten here, so later
 * license calls use the last key a fetch returned.
 */
package letto.config;

import at.letto.lettolicense.dto.letto.SchuleDTOL;
import at.letto.lettolicense.dto.licensecheck.GetServerRestKeyResponseDTO;
import at.letto.lettolicense.dto.licensecheck.LettoServerDTO;
import at.letto.lettolicense.dto.licensecheck.LizenzCheckSchuleDTO;
import at.letto.lettoserver.licenseservice.impl.BaseAdminService;
import at.letto.lettoserver.licenseservice.impl.BaseLizenzCheck;
import at.letto.service.RestParameter;
import at.letto.tools.ENCRYPT;
import at.letto.tools.LicenseKey;
import at.letto.tools.ServerStatus;

import daten.database.Schule;
import daten.database.User;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.UserTransaction;

import letto.Conf;
import letto.components.Msg;
import letto.config.application.ConfigApplication;
import letto.login.Login;

import makeLettoWeb.dialoge.ConfigBean;

@Named("ip")
@ViewScoped
public class IpConfig implements Serializable {
    @Inject
    private ConfigApplication conf;
    @Inject
    private ConfigBean configBean;
    @Inject
    private Login login;

    private static final long serialVersionUID = 1L;
    /**
     * Every form field starts as "", so the isEmpty and length checks in setAdmin do not hit null
     * unless a setter stores null.
     */
    private String ip1="",ip2="",dns1="",dns2="",info="",status="";
    private String licenseserver="",serverstatus="";
    private String loginName="",pwd="",pwdWH="";

    /**
     * The container injects em and utx, and setAdmin wraps its persist in utx.begin and utx.commit
     * itself.
     */
    @PersistenceContext
    private EntityManager em;
    @Resource
    private UserTransaction utx;


    /**
     * Runs once after injection: it fills the texts shown on the view and copies any server data
     * already registered at the license server into the form fields.
     */
    @PostConstruct
    public void init() {
        BaseLizenzCheck lizenzCheck = new BaseLizenzCheck(ConfigApplication.restKey.trim());
        // This local info shadows the info field, which is why the field is written as this.info
        // below.
        LettoServerDTO info = lizenzCheck.getServerInfo();
        // ping and calcserverstatus run before the null check, so both display texts are filled
        // even when the license server cannot be reached.
        ping();
        calcserverstatus();
        if (info!=null) {
            // Only a result equal to "ok", ignoring case, copies the server data; any other result
            // text is shown unchanged as the status.
            if (info.getResult().equalsIgnoreCase("ok")) {
                ip1=info.getIp1();
                ip2=info.getIp2();
                dns1=info.getDomainname1();
                dns2=info.getDomainname2();
                this.info=info.getInfo();
                status = "Rest-Key korrekt installiert";
            } else {
                status = info.getResult();
            }
        } else {
            status = "keine Verbindung zum Lizenzserver";
        }
    }

    /**
     * Builds one display line from the operating system, home directory, working directory and the
     * user name the server runs as.
     */
    public void calcserverstatus() {
        serverstatus = "BS:"+ ServerStatus.getBetriebssystem()+
                " home:"+ServerStatus.getSystemHome()+
                " userdir:"+ ServerStatus.getUserDir()+
                " username:"+ServerStatus.getServerUsername();
    }

    /**
     * Combines the license server URI with the ping outcome, for example "<uri> - Ping OK".
     */
    public void ping() {
        licenseserver = RestParameter.getRestURILizenzserver()+" - Ping "+(RestParameter.pingLicenseServer()?"OK":"nicht erfolgreich!");
    }

    /**
     * Returns "" after each failed check or a failed persist; otherwise it returns whatever
     * login.doLogin() returns for the new credentials.
     */
    public String setAdmin() {
        requestRestKey();
        // The method goes on only when status holds exactly "OK", which is the text requestRestKey
        // stores from a successful key fetch result.
        if (!status.equals("OK")) {
            Msg.err("Die IP-Konfiguration ist nicht korrekt. Es konnte kein REST-KEY bezogen werden",status);
            return "";
        }
        if (loginName.length()==0) {
            Msg.err("Das Login-Feld darf nicht leer sein!","");
            return "";
        }
        // Both password fields must be non-empty and equal; checks in separate steps give the same
        // message.
        if (pwd.length()==0 || pwdWH.length()==0 ) {
            Msg.err("Die Passwort-Felder dürfen nicht leer sein und müssen das gleiche Passwort enthalten!", "");
            return "";
        }
        if (!pwd.equals(pwdWH)) {
            Msg.err("Die Passwort-Felder dürfen nicht leer sein und müssen das gleiche Passwort enthalten!", "");
            return "";
        }
        if (info.isEmpty()) {
            Msg.err("Das Info-Feld mit Angaben zum Betrieb des Servers muss ausgefüllt sein.","");
            return "";
        }
        // At least one of the four address fields must be filled; any single one is enough.
        if (dns1.isEmpty() && dns2.isEmpty() && ip1.isEmpty() && ip2.isEmpty()) {
            Msg.err("Eine IP-Adresse oder ein DNS-Eintrag muss gesetzt sein!", "");
            return "";
        }
        User u = new User();
        u.setName(loginName);
        // The entity stores the value from ENCRYPT.md5falsch, while the plain pwd is passed to
        // login further down.
        u.setPasswort(ENCRYPT.md5falsch(pwd));
        u.setIsAdmin(false);
        u.setIsGlobal(true);
        try {
            utx.begin();
            em.persist(u);
            utx.commit();
        } catch (Exception e){
            try {
                utx.rollback();
            } catch (Exception f) {
                f.printStackTrace();
            }
            e.printStackTrace();
            Msg.err("Der Benutzer konnte nicht angelegt werden!", e.getMessage());
            return "";
        }
        // Login runs only after the commit, so doLogin can find the user just persisted.
        login.setUserName(loginName);
        login.setPwd(pwd);
        return login.doLogin();
    }

    /**
     * Asks for a new key with the current IP, DNS and info fields, even if a key is already
     * stored, and stores the result name in status. Only OK returns true, and any result not
     * listed returns false at the end.
     */
    public boolean requestNewRestKey() {
        BaseLizenzCheck lizenzCheck = new BaseLizenzCheck(ConfigApplication.restKey.trim());
        GetServerRestKeyResponseDTO ret = lizenzCheck.getRestKey(ip1,ip2,dns1,dns2,info);
        status = ret.getResult().toString();
        switch (ret.getResult()) {
            case CONNECTIONERROR: {
                Msg.err("Verbindungsfehler: REST-Key konnte nicht geladen werden",ret.getRestkey());
                return false;
            }
            case FAIL: {
                Msg.err("FAIL: REST-Key konnte nicht geladen werden",ret.getRestkey());
                return false;
            }
            case IP_ODER_DNS_VORHANDEN: {
                Msg.err("IP oder DNS-Eintrag bereits vorhanden",ret.getRestkey());
                return false;
            }
            case KEYCHECKER_FALSCH: {
                Msg.err("KEYCHECKER: REST-Key konnte nicht geladen werden",ret.getRestkey());
                return false;
            }
            case OK: {
                // The static key is replaced before the loop, so the BaseAdminService and
                // BaseLizenzCheck built below use the new key. It is also stored encrypted in the
                // configuration.
                ConfigApplication.restKey = ret.getRestkey();
                conf.set("restKey", ENCRYPT.enc(ret.getRestkey()),false, false,"Identification für Lizenz-Server");
                Msg.info("Rest-Key wurde erfolgreich geladen","");

                // Lizenzen aller Schulen überprüfen:
                List<Schule> schulen = em.createNamedQuery("Schule.findAll", Schule.class).getResultList();
                BaseAdminService adminService = new BaseAdminService(ConfigApplication.restKey.trim());

                // For each school, either an existing local license is rechecked with the new key,
                // or, when none is found, the school's current license is fetched from the license
                // server.
                for (Schule s : schulen) {
                    configBean.get("lizenz", s);
                    String key = configBean.get("lizenz", s);
                    if (key != null && !key.isEmpty()) {
                        // Lokale Lizenz gefunden:    ==> Aktualisieren
                        LicenseKey l = new LicenseKey(key);
                        l.setRestkey(ConfigApplication.restKey);
                        l.setIdSchule(0);
                        l.setIdServer(0);
                        key = ENCRYPT.enc(l.toString());
                        BaseLizenzCheck baseLizenzCheck = new BaseLizenzCheck(ConfigApplication.restKey.trim());
                        // The current student and teacher counts of this school are sent along
                        // with the license check.
                        int schuelerAnz = conf.countSchueler(s.getId());
                        int lehrerAnz = conf.countLehrer(s.getId());
                        LizenzCheckSchuleDTO erg = baseLizenzCheck.lizenzCheckSchule(key, s.getId(), schuelerAnz, lehrerAnz);
                        // Lokale Lizenz im Konfigurationsbereich der Schule aktualisieren, wenn im Lizenzserver geändert
                        switch (erg.getResult()) {
                            // OK and updated both store the license string returned by the check
                            // as the school's global lizenz entry. Every other result only shows
                            // an error naming the school.
                            case OK:
                            case updated:
                                Conf.setGlobal("lizenz", erg.getLicense(), s, "Lizenz-Code");
                                break;
                            case abgelaufen:
                            case connectionerror:
                            case fehlerhafter_Restkey:
                            case new_demolicense_generated:
                            case old:
                            case schule_nicht_vorhanden:
                            case undefiniert:
                            case ungueltig:
                            case ungueltiges_Lizenzpacket:
                            case wrongApplicationName:
                            case zu_viele_Schueler:
                                Msg.err("Schule: "+s.getName(),erg.getResult()+"");
                                break;
                        }
                        adminService.getSchule(s, false);
                    } else {
                        // Keine lokale Lizenz in Schule gefunden:    ==> Schule holen
                        SchuleDTOL schulDTO = adminService.getSchule(s, true);
                        String msg="";
                        switch (schulDTO.getReststatus().getReststatus()){
                            // Only OK and CREATED carry a license to store; every other status,
                            // UPDATED included, shows the status and its message as an error.
                            case OK:
                            case CREATED: {
                                String lizenz = schulDTO.getCurrentLicense();
                                Conf.setGlobal("lizenz", lizenz, s, "Lizenz-Code");
                                break;
                            }
                            case NOTFOUND:
                            case DELETED:
                            case FORBIDDEN:
                            case INKONSISTENT:
                            case NOCONNECTION:
                            case RESTKEYFAIL:
                            case UNDEFINED:
                            case UNIQUEFAIL:
                            case UPDATED:{
                                msg = schulDTO.getReststatus().getReststatus()+": "+schulDTO.getReststatus().getMessage();
                                Msg.err(msg,"");
                                break;
                            }
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * With no stored key this method fetches one, like requestNewRestKey but without reconciling
     * school licenses. With a key it sends the edited server data and the overall student and
     * teacher counts instead. Status is written only on the fetch path.
     */
    public boolean requestRestKey() {
        BaseLizenzCheck lizenzCheck = new BaseLizenzCheck(ConfigApplication.restKey.trim());
        if (ConfigApplication.restKey==null || ConfigApplication.restKey.isEmpty()) {
            // Schlüsselparameter holen, weil der noch nicht vorhanden ist:
            GetServerRestKeyResponseDTO ret = lizenzCheck.getRestKey(ip1, ip2, dns1, dns2, info);
            status = ret.getResult().toString();
            switch (ret.getResult()) {
                case CONNECTIONERROR: {
                    Msg.err("Verbindungsfehler: REST-Key konnte nicht geladen werden", ret.getRestkey());
                    return false;
                }
                case FAIL: {
                    Msg.err("FAIL: REST-Key konnte nicht geladen werden", ret.getRestkey());
                    return false;
                }
                case IP_ODER_DNS_VORHANDEN: {
                    Msg.err("IP oder DNS-Eintrag bereits vorhanden", ret.getRestkey());
                    return false;
                }
                case KEYCHECKER_FALSCH: {
                    Msg.err("KEYCHECKER: REST-Key konnte nicht geladen werden", ret.getRestkey());
                    return false;
                }
                case OK: {
                    ConfigApplication.restKey = ret.getRestkey();
                    conf.set("restKey", ENCRYPT.enc(ret.getRestkey()), false, false, "Identification für Lizenz-Server");
                    Msg.info("Rest-Key wurde erfolgreich aktualiesiert", "");
                    return true;
                }
            }
        } else {
            // Schlüsselparameter sind bereits vorhanden
            if (!lizenzCheck.updateServerInfo(ip1, ip2, dns1, dns2, info,conf.countSchueler(), conf.countLehrer())) {
                Msg.err("falscher Rest-Key Lizenzserver kann nicht verbinden!","");
                return false;
            }
            Msg.info("Serverdaten wurden erfolgreich aktualiesiert!","");
            return true;
        }
        // Reached only when the fetched result matches none of the cases above.
        return false;
    }

    /**
     * Delegates to conf.aktualisiereSchullizenzen: a non-empty returned string is shown as an
     * error and gives false, while null or "" counts as success.
     */
    public boolean actualSchullizenzen() {
        BaseLizenzCheck lizenzCheck = new BaseLizenzCheck(ConfigApplication.restKey.trim());
        String m = conf.aktualisiereSchullizenzen(lizenzCheck);
        if (m!=null && m.length()>0) {
            Msg.err(m,"");
            return false;
        } else {
            Msg.info("Schullizenzen wurden aktualisiert!","");
        }
        return true;
    }

    /**
     * The getters and setters below let the view read and write the form fields and status texts,
     * and let the container-injected helpers be replaced.
     */
    public ConfigApplication getConf() {
        return conf;
    }

    public ConfigBean getConfigBean() {
        return configBean;
    }

    public Login getLogin() {
        return login;
    }

    public String getIp1() {
        return ip1;
    }

    public String getIp2() {
        return ip2;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public String getInfo() {
        return info;
    }

    public String getStatus() {
        return status;
    }

    public String getLicenseserver() {
        return licenseserver;
    }

    public String getServerstatus() {
        return serverstatus;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPwd() {
        return pwd;
    }

    public String getPwdWH() {
        return pwdWH;
    }

    public EntityManager getEm() {
        return em;
    }

    public UserTransaction getUtx() {
        return utx;
    }

    public void setConf(ConfigApplication conf) {
        this.conf = conf;
    }

    public void setConfigBean(ConfigBean configBean) {
        this.configBean = configBean;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    public void setIp1(String ip1) {
        this.ip1 = ip1;
    }

    public void setIp2(String ip2) {
        this.ip2 = ip2;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLicenseserver(String licenseserver) {
        this.licenseserver = licenseserver;
    }

    public void setServerstatus(String serverstatus) {
        this.serverstatus = serverstatus;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setPwdWH(String pwdWH) {
        this.pwdWH = pwdWH;
    }

    /**
     * Replacing em or utx changes the resources setAdmin uses for its persist and transaction.
     */
    public void setEm(EntityManager em) {
        this.em = em;
    }

    public void setUtx(UserTransaction utx) {
        this.utx = utx;
    }
}
