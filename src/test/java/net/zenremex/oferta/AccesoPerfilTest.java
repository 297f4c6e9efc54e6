package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.*;

import net.obj.InfoOfe;
import net.zenremex.clases.DatosException;

import org.junit.jupiter.api.Test;

class AccesoPerfilTest
{
  /**
   * By ofe_sec and by the visible key: granted when the offer's entity (10) is in the user's
   * scope, refused when not, granted to anyone without a module or process; an unknown offer is
   * the general error, not a refusal.
   */
  @Test
  void elAccesoDependeDelAmbitoDelUsuario() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    // Two offers, so the result cannot hinge on the first row the data holds. Each is looked up
    // both by ofe_sec and by its visible key of authority, year and number.
    for (InfoOfe o : new InfoOfe[] {Ofertas.crear(), Ofertas.crear()})
    {
      String sec = (String) o.get("CAM_OFE_IDE_OFE_BDA");
      String aut = (String) o.get("CAM_OFE_COD_AUT"), ano = (String) o.get("CAM_OFE_ANO_REG"), num = (String) o.get("CAM_OFE_NUM_SEC");
      assertTrue(f.getAccesoPerfilOferta(Ofertas.sesion(), sec, "OFE", "GESTION"));
      assertTrue(f.getAccesoPerfilOferta(Ofertas.sesion(), aut, ano, num, "OFE", "GESTION"));
      assertFalse(f.getAccesoPerfilOferta(ExisteOfertaTest.sesionOtraEntidad(), sec, "OFE", "GESTION"));
      assertFalse(f.getAccesoPerfilOferta(ExisteOfertaTest.sesionOtraEntidad(), aut, ano, num, "OFE", "GESTION"));
      // A null module grants access even to a user of another entity, because no scope is checked.
      assertTrue(f.getAccesoPerfilOferta(ExisteOfertaTest.sesionOtraEntidad(), sec, null, "GESTION"));
      // A null process does the same through the visible-key form.
      assertTrue(f.getAccesoPerfilOferta(ExisteOfertaTest.sesionOtraEntidad(), aut, ano, num, "OFE", null));
    }
    // An unknown offer throws instead of answering false, so callers must tell it apart from a
    // refusal.
    DatosException e = assertThrows(DatosException.class,
        () -> f.getAccesoPerfilOferta(Ofertas.sesion(), "999999999", "OFE", "GESTION"));
    assertEquals("ERROR GENERAL DATOS", e.getMensaje());
    e = assertThrows(DatosException.class,
        () -> f.getAccesoPerfilOferta(Ofertas.sesion(), "99", "1900", "1", "OFE", "GESTION"));
    assertEquals("ERROR GENERAL DATOS", e.getMensaje());
  }
}
