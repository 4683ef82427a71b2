package at.letto.lettoserver.licenseservice.impl;

import at.letto.lettolicense.dto.letto.SchuleDTOL;

import at.letto.service.RestParameter;

import daten.database.Schule;

import javax.ws.rs.core.Response;

/** Client of the licence server's administration of schools. */
public class BaseAdminService extends BaseLizenzCheck {
    public BaseAdminService(String restKey) {
        super(restKey);
    }

    /** School s as the licence server holds it, created there first when create is true. */
    public SchuleDTOL getSchule(Schule s, boolean create) {
        Response r = post(create ? "admin/schule/create" : "admin/schule", "id", s.getId(), "name", s.getName());
        if (accepted(r)) return r.readEntity(SchuleDTOL.class);
        SchuleDTOL schule = new SchuleDTOL();
        schule.reststatus.reststatus = r == null ? SchuleDTOL.Status.NOCONNECTION : SchuleDTOL.Status.FORBIDDEN;
        schule.reststatus.message = r == null ? RestParameter.getRestURILizenzserver() : refusal(r);
        return schule;
    }
}
