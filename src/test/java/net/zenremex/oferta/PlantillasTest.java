/*
 * Tests templates. A template has header fields and groups, and each group holds field/value rows.
 * The tests read a template whole, read a single group, and check that it becomes "used" once an
 * offer names it. Updates and deletes need the AUD_FEC value read with the template, and duplicate
 * or missing templates give errors. plantilla() sets the static f, so each test calls it before
 * using f.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoOfe;
import net.zenremex.clases.DatosException;

import org.junit.jupiter.api.Test;

class PlantillasTest
{
  /**
   * Stays null until plantilla() runs, and is shared by both tests.
   */
  static EJBFachadaOferta f;

  /**
   * Builds a group field row; CAM_ESTADO "3" marks it for insertion.
   */
  static Map campo(String id, String valor)
  {
    HashMap c = new HashMap();
    c.put("CAM_OFE_CAM_OFE_CAM_GRU", id);
    c.put("CAM_OFE_VAL_CAM_CAN_GRU", valor);
    c.put("CAM_ESTADO", "3");
    return c;
  }

  static Map grupo(String pla, String cod, String des, Map... campos)
  {
    HashMap g = new HashMap();
    g.put("CAM_OFE_PLA_OFE", pla);
    g.put("CAM_OFE_COD_GRU_GRU_PLA", cod);
    g.put("CAM_OFE_DES_GRU_GRU_PLA", des);
    g.put("AGR_OFE_CAM_GRU", new ArrayList(Arrays.asList(campos)));
    return g;
  }

  /**
   * Builds a key that holds only the template code; it is the last argument of the insert, modify
   * and delete calls.
   */
  static HashMap clave(String pla)
  {
    HashMap c = new HashMap();
    c.put("CAM_OFE_PLA_OFE", pla);
    return c;
  }

  /** A new template with two groups: occupation (two fields) and contract (one). */
  static String plantilla() throws Exception
  {
    f = FactoriaOferta.getFachadaOferta();
    // Takes the template code from nanoTime modulo 100000000, so it has at most eight digits and
    // changes on each call. For example, 123456789012 gives "56789012".
    String pla = String.valueOf(System.nanoTime() % 100000000L);
    HashMap p = clave(pla);
    p.put("CAM_OFE_DES_PLA", "CAMARERO");
    p.put("CAM_OFE_FEC_INI_PLA", "01/01/2026");
    p.put("CAM_OFE_FEC_FIN_PLA", "31/12/2030");
    // Returns the templates that match the key, which is only the new one here.
    List lista = f.insertarPlantillaOferta(Ofertas.sesion(), p, clave(pla));
    assertEquals(1, lista.size());
    // The template is tied to entity 10, the session's entity.
    assertEquals("CAMARERO 10", ((Map) lista.get(0)).get("CAM_OFE_DES_PLA") + " " + ((Map) lista.get(0)).get("CAM_OFE_ETG_ID_PLA"));
    f.insertarGrupoPlantilla(Ofertas.sesion(), grupo(pla, "1", "OCUPACION", campo("CAM_OFE_COD_OCU_PRI", "35101015"),
        campo("CAM_OFE_NIV_PRO_PRI", "1")));
    // insertarGrupoPlantilla returns the template's groups after the insert, so the second group
    // gives a size of 2.
    assertEquals(2, f.insertarGrupoPlantilla(Ofertas.sesion(), grupo(pla, "2", "CONTRATO", campo("CAM_OFE_TIP_REL_CON", "1"))).size());
    return pla;
  }

  static String campos(Map grupo)
  {
    // Writes a group as "description: field=value ...", with the fields in stored order.
    String res = grupo.get("CAM_OFE_DES_GRU_GRU_PLA") + ":";
    for (Object c : (List) grupo.get("AGR_OFE_CAM_GRU"))
      res += " " + ((Map) c).get("CAM_OFE_CAM_OFE_CAM_GRU") + "=" + ((Map) c).get("CAM_OFE_VAL_CAM_CAN_GRU");
    return res;
  }

  @Test
  void creaUnaPlantillaConSusGruposYLaLee() throws Exception
  {
    String pla = plantilla();
    Map completa = f.getPlantillaCompletaOferta(Ofertas.sesion(), pla);
    List grupos = (List) completa.get("AGR_OFE_GRU_PLA");
    assertEquals("CAMARERO", completa.get("CAM_OFE_DES_PLA"));
    // Groups come back in code order: 1 and then 2.
    assertEquals("OCUPACION: CAM_OFE_COD_OCU_PRI=35101015 CAM_OFE_NIV_PRO_PRI=1", campos((Map) grupos.get(0)));
    assertEquals("CONTRATO: CAM_OFE_TIP_REL_CON=1", campos((Map) grupos.get(1)));
    // The group read returns the same list as the full read.
    assertEquals(grupos, f.getGruposPlantilla(Ofertas.sesion(), pla));
    // With a group code given, the full read holds only that group.
    List solo2 = (List) f.getPlantillaCompletaOferta(Ofertas.sesion(), pla, "2").get("AGR_OFE_GRU_PLA");
    assertEquals("CONTRATO: CAM_OFE_TIP_REL_CON=1", campos((Map) solo2.get(0)));
    assertEquals(1, solo2.size());
    // The end date comes back with a time part.
    assertEquals("31/12/2030 00:00:00", f.getPlantillaOferta(Ofertas.sesion(), pla).get("CAM_OFE_FEC_FIN_PLA"));

    // The template is not used until an offer is created with CAM_OFE_PLA_OFE set to it.
    assertEquals(Boolean.FALSE, f.isPlantillaUtilizada(Ofertas.sesion(), pla));
    InfoOfe d = Ofertas.datosNueva();
    d.put("CAM_OFE_PLA_OFE", pla);
    f.setDatosIniciales(Ofertas.sesion(), d);
    assertEquals(Boolean.TRUE, f.isPlantillaUtilizada(Ofertas.sesion(), pla));
  }

  @Test
  void modificaYBorraConElIndicadorQueLeyo() throws Exception
  {
    String pla = plantilla();
    final Map p = f.getPlantillaOferta(Ofertas.sesion(), pla);
    // Works on copies, so p keeps its current AUD_FEC for the real update further down.
    Map sinIndicador = new HashMap(p);
    sinIndicador.remove("AUD_FEC");
    // Modify and delete both check that the indicator is present.
    assertEquals("NO EXISTEN INDICADORES",
        assertThrows(DatosException.class, () -> f.modificarPlantillaOferta(Ofertas.sesion(), sinIndicador, clave(pla))).getMensaje());
    assertEquals("NO EXISTEN INDICADORES",
        assertThrows(DatosException.class, () -> f.borrarPlantillaOferta(Ofertas.sesion(), sinIndicador, clave(pla))).getMensaje());
    Map viejo = new HashMap(p);
    // An AUD_FEC other than the stored one gives INDICADORES_DIFERENTES.
    viejo.put("AUD_FEC", "01/01/2000 00:00:00");
    assertEquals("INDICADORES_DIFERENTES",
        assertThrows(DatosException.class, () -> f.modificarPlantillaOferta(Ofertas.sesion(), viejo, clave(pla))).getMensaje());
    // Inserting a code that already exists is refused.
    assertEquals("Ya existe la plantilla",
        assertThrows(DatosException.class, () -> f.insertarPlantillaOferta(Ofertas.sesion(), new HashMap(p), clave(pla))).getMensaje());

    p.put("CAM_OFE_DES_PLA", "CAMARERO DE SALA");
    // Succeeds because p still has the AUD_FEC it was read with.
    List lista = f.modificarPlantillaOferta(Ofertas.sesion(), p, clave(pla));
    assertEquals("CAMARERO DE SALA", ((Map) lista.get(0)).get("CAM_OFE_DES_PLA"));

    List grupos = f.getGruposPlantilla(Ofertas.sesion(), pla);
    // Copies group 2 so its description can be changed without touching the list that was read.
    Map contrato = new HashMap((Map) grupos.get(1));
    contrato.put("CAM_OFE_DES_GRU_GRU_PLA", "CONTRATACION");
    f.modificarGrupoPlantilla(Ofertas.sesion(), contrato);
    // Deleting returns the remaining groups, which is only the renamed contract group.
    grupos = f.borrarGrupoPlantilla(Ofertas.sesion(), new HashMap((Map) grupos.get(0)));
    assertEquals(1, grupos.size());
    assertEquals("CONTRATACION: CAM_OFE_TIP_REL_CON=1", campos((Map) grupos.get(0)));

    // Reads the template again for the AUD_FEC that the update wrote. Deleting the last template
    // under this key returns an empty list.
    assertEquals("[]", f.borrarPlantillaOferta(Ofertas.sesion(), f.getPlantillaOferta(Ofertas.sesion(), pla), clave(pla)).toString());
    assertEquals("LA PLANTILLA NO EXISTE",
        assertThrows(DatosException.class, () -> f.getPlantillaOferta(Ofertas.sesion(), pla)).getMensaje());
    // A deleted code and a code that never existed give the same error.
    assertEquals("LA PLANTILLA NO EXISTE",
        assertThrows(DatosException.class, () -> f.getPlantillaOferta(Ofertas.sesion(), "999999999")).getMensaje());
  }
}
