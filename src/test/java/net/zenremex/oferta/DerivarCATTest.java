/*
 * Tests reading and writing the CAM_OFE_DER_GES_CAN flag through the facade. leer reads the
 * derivation data by the visible triple. The first test sets the flag on one of two new offers and
 * checks that the other offer stays null. It also checks that a write without INDICADORES_NIVEL is
 * refused and leaves the stored value unchanged. The second test checks that shared management and
 * an unknown key are reported as errors.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;

import net.obj.InfoOfe;

import org.junit.jupiter.api.Test;

class DerivarCATTest
{
  /**
   * leer uses this field, so each test assigns it before its first call to leer.
   */
  static EJBFachadaOferta f;

  static InfoOfe leer(InfoOfe o) throws Exception
  {
    return f.getDerivarGestionCandidatosCAT(Ofertas.sesion(), (String) o.get("CAM_OFE_COD_AUT"), (String) o.get("CAM_OFE_ANO_REG"),
        (String) o.get("CAM_OFE_NUM_SEC"), "OFE", "GESTION");
  }

  @Test
  void derivaLaGestionDeCandidatosDeUnaOfertaYNoLaDeOtra() throws Exception
  {
    f = FactoriaOferta.getFachadaOferta();
    InfoOfe a = Ofertas.crear(), b = Ofertas.crear();
    InfoOfe d = leer(a);
    assertEquals("[] null", d.getErrores() + " " + d.get("CAM_OFE_DER_GES_CAN"));
    // The internal id is put on the read result before the result is sent back to write the flag.
    d.put("CAM_OFE_IDE_OFE_BDA", a.get("CAM_OFE_IDE_OFE_BDA"));
    d.put("CAM_OFE_DER_GES_CAN", "S");
    InfoOfe r = f.derivarGestionCandidatosCAT(Ofertas.sesion(), d);
    assertEquals("[] S", r.getErrores() + " " + r.get("CAM_OFE_DER_GES_CAN"));
    // The new value can be seen through the read by internal id and also through getOfertaGestion.
    assertEquals("S", f.getDerivarGestionCandidatosCAT(Ofertas.sesion(), (String) a.get("CAM_OFE_IDE_OFE_BDA"), "OFE", "GESTION")
        .get("CAM_OFE_DER_GES_CAN"));
    assertEquals("S", f.getOfertaGestion(Ofertas.sesion(), (String) a.get("CAM_OFE_IDE_OFE_BDA")).get("CAM_OFE_DER_GES_CAN"));
    // The second offer, created in the same way, keeps a null flag.
    assertNull(leer(b).get("CAM_OFE_DER_GES_CAN"));
    // Without the indicators it read, nothing is written
    d.remove("INDICADORES_NIVEL");
    d.put("CAM_OFE_DER_GES_CAN", "N");
    // The refusal comes as an exception with this message. The read that follows shows that S is
    // still stored, not N.
    assertEquals("NO EXISTEN INDICADORES",
        assertThrows(net.zenremex.clases.DatosException.class, () -> f.derivarGestionCandidatosCAT(Ofertas.sesion(), d)).getMensaje());
    assertEquals("S", leer(a).get("CAM_OFE_DER_GES_CAN"));
  }

  @Test
  void conGestionCompartidaAvisaYSiNoExisteOFE0002() throws Exception
  {
    f = FactoriaOferta.getFachadaOferta();
    InfoOfe o = Ofertas.crear();
    InfoOfe g = GestionCompartidaTest.leer(Ofertas.sesion(), o);
    // One shared-management entry for entity "20", built with GestionCompartidaTest's helpers.
    g.put("AGR_OFE_DAT_GES_COM", new ArrayList(Arrays.asList(
        GestionCompartidaTest.gestion("1", "AGR_OFE_ENT_GES_GES_COM", "CAM_OFE_ENT_GES_GES_COM", "20"))));
    f.compartirGestion(Ofertas.sesion(), g);
    // Once management is shared, the read answers with this error instead of the flag.
    assertEquals("[LA OFERTA TIENE GESTION COMPARTIDA]", leer(o).getErrores().toString());
    // Only the sequence number on the local InfoOfe changes, which points leer at a key that has
    // no offer.
    o.put("CAM_OFE_NUM_SEC", "999999");
    assertEquals("[OFE0002]", leer(o).getErrores().toString());
  }
}
