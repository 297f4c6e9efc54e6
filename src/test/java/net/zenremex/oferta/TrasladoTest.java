/*
 * Tests moving an offer to another managing entity: getTrasladoAutonomico reads it,
 * trasladarAutonomico applies it. The static field f holds the facade that leer uses, so each test
 * assigns f before calling leer. The first test takes its registered offer and facade from
 * FeinaActivaTest; the second shows the refusals when the entity has no UAG and when management is
 * shared.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;

import local.seguridad.SesionUsuario;

import net.obj.InfoOfe;

import org.junit.jupiter.api.Test;

class TrasladoTest
{
  static EJBFachadaOferta f;

  static InfoOfe leer(SesionUsuario s, InfoOfe o) throws Exception
  {
    return f.getTrasladoAutonomico(s, (String) o.get("CAM_OFE_COD_AUT"), (String) o.get("CAM_OFE_ANO_REG"),
        (String) o.get("CAM_OFE_NUM_SEC"), "OFE", "GESTION");
  }

  @Test
  void trasladaLaOfertaALaUAGDeOtraEntidad() throws Exception
  {
    InfoOfe o = FeinaActivaTest.registrada(null);
    f = FeinaActivaTest.f;
    InfoOfe t = leer(Ofertas.sesion(), o);
    // Before the move the offer belongs to entity 10, with UAG 0908001.
    assertEquals("[] 10 0908001", t.getErrores() + " " + t.get("CAM_OFE_ENT_GES_GES") + " " + t.get("CAM_OFE_UAG_GES"));
    t.put("CAM_OFE_IDE_OFE_BDA", o.get("CAM_OFE_IDE_OFE_BDA"));
    t.put("CAM_OFE_ENT_GES_GES", "20");
    t.put("CAM_OFE_BCE", "S");
    InfoOfe r = f.trasladarAutonomico(Ofertas.sesion(), t);
    // Only the entity was given; the result shows UAG 0908020 for entity 20 and the BCE flag as
    // sent.
    assertEquals("[] 20 0908020 S", r.getErrores() + " " + r.get("CAM_OFE_ENT_GES_GES") + " " + r.get("CAM_OFE_UAG_GES") + " " + r.get("CAM_OFE_BCE"));
    // The offer is now in entity 20's scope, no longer in entity 10's
    assertEquals("[NO HAY PRIVILEGIOS]", leer(Ofertas.sesion(), o).getErrores().toString());
    // A session whose scope holds both 10 and 20 can still read the moved offer.
    SesionUsuario ambas = new SesionUsuario("2001", "20", "0908020", "OFE", "GESTION", Arrays.asList("10", "20"));
    InfoOfe l = f.getOfertaGestion(ambas, (String) o.get("CAM_OFE_IDE_OFE_BDA"));
    assertEquals("20 0908020", l.get("CAM_OFE_ENT_GES_GES") + " " + l.get("CAM_OFE_UAG_GES"));
  }

  @Test
  void sinUAGNoTrasladaYConGestionCompartidaAvisa() throws Exception
  {
    f = FactoriaOferta.getFachadaOferta();
    InfoOfe o = Ofertas.crear();
    InfoOfe t = leer(Ofertas.sesion(), o);
    t.put("CAM_OFE_IDE_OFE_BDA", o.get("CAM_OFE_IDE_OFE_BDA"));
    t.put("CAM_OFE_ENT_GES_GES", "99");
    assertEquals("[LA UAG ASOCIADA A LA EG ES NULA]", f.trasladarAutonomico(Ofertas.sesion(), t).getErrores().toString());
    // The refused move leaves the entity at 10.
    assertEquals("10", leer(Ofertas.sesion(), o).get("CAM_OFE_ENT_GES_GES"));

    InfoOfe g = GestionCompartidaTest.leer(Ofertas.sesion(), o);
    g.put("AGR_OFE_DAT_GES_COM", new ArrayList(Arrays.asList(
        GestionCompartidaTest.gestion("1", "AGR_OFE_ENT_GES_GES_COM", "CAM_OFE_ENT_GES_GES_COM", "20"))));
    assertEquals("[]", f.compartirGestion(Ofertas.sesion(), g).getErrores().toString());
    InfoOfe l = leer(Ofertas.sesion(), o);
    // Once management is shared with entity 20, the read returns this error and the entity stays
    // 10.
    assertEquals("[LA OFERTA TIENE GESTION COMPARTIDA] 10", l.getErrores() + " " + l.get("CAM_OFE_ENT_GES_GES"));
  }
}
