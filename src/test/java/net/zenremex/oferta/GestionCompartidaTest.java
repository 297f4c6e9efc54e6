/*
 * Exercises sharing an offer's management. gestion and fila build entries and their rows,
 * compartirGestion stores them, leer rereads them through getCompartirGestion, and
 * getEtgGestionCompartida derives the entities involved. Each entry's ambito decides which list
 * carries its rows: "1" uses the entity list and "2" the province list. CAM_ESTADO is "3" on new
 * entries and rows and "1" on a changed entry. Refusals for state and for scope are checked as
 * well.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import local.seguridad.SesionUsuario;

import net.obj.InfoGestionCompartida;
import net.obj.InfoGestionCompartidaETG;
import net.obj.InfoOfe;

import org.junit.jupiter.api.Test;

class GestionCompartidaTest
{
  /**
   * Assigned at the start of each test.
   */
  static EJBFachadaOferta f;

  /** A new shared management reaching the one row fila of the list lista. */
  static InfoGestionCompartida gestion(String ambito, String lista, String campo, String valor)
  {
    InfoGestionCompartida g = new InfoGestionCompartida();
    g.put("CAM_OFE_AMB_GES_COM", ambito);
    g.put("CAM_OFE_CAR_PRE_GES_COM", "N");
    g.put("CAM_ESTADO", "3");
    // A growable ArrayList, because a later step adds a row to this list; a bare Arrays.asList
    // would throw on add.
    g.put(lista, new ArrayList(Arrays.asList(fila(campo, valor))));
    return g;
  }

  /** A new row of a list (an InfoGestionCompartidaETG, as the entity list needs it). */
  static HashMap fila(String campo, String valor)
  {
    HashMap fila = new InfoGestionCompartidaETG();
    fila.put(campo, valor);
    fila.put("CAM_ESTADO", "3");
    return fila;
  }

  static InfoOfe leer(SesionUsuario s, InfoOfe o) throws Exception
  {
    // The module "OFE" and process "GESTION" define the scope checked against the session.
    return FactoriaOferta.getFachadaOferta().getCompartirGestion(s, (String) o.get("CAM_OFE_COD_AUT"), (String) o.get("CAM_OFE_ANO_REG"),
        (String) o.get("CAM_OFE_NUM_SEC"), "OFE", "GESTION");
  }

  static Map gestion(InfoOfe o, int i)
  {
    return (Map) ((List) o.get("AGR_OFE_DAT_GES_COM")).get(i);
  }

  @Test
  void comparteLaGestionPorEntidadYPorProvinciaYLaAmplia() throws Exception
  {
    f = FactoriaOferta.getFachadaOferta();
    InfoOfe o = Ofertas.crear();
    InfoOfe g = leer(Ofertas.sesion(), o);
    // Before any sharing, the list is absent (null), not empty.
    assertEquals("[] null", g.getErrores() + " " + g.get("AGR_OFE_DAT_GES_COM"));
    g.put("AGR_OFE_DAT_GES_COM", new ArrayList(Arrays.asList(
        gestion("1", "AGR_OFE_ENT_GES_GES_COM", "CAM_OFE_ENT_GES_GES_COM", "10"),
        gestion("2", "AGR_OFE_PRO_GES_COM", "CAM_OFE_PRO_GES_COM", "08"))));
    InfoOfe r = f.compartirGestion(Ofertas.sesion(), g);
    assertEquals("[]", r.getErrores().toString());
    for (InfoOfe x : new InfoOfe[] {r, leer(Ofertas.sesion(), o)})
    {
      assertEquals(2, ((List) x.get("AGR_OFE_DAT_GES_COM")).size());
      assertEquals("10", ((Map) ((List) gestion(x, 0).get("AGR_OFE_ENT_GES_GES_COM")).get(0)).get("CAM_OFE_ENT_GES_GES_COM"));
      assertEquals("08", ((Map) ((List) gestion(x, 1).get("AGR_OFE_PRO_GES_COM")).get(0)).get("CAM_OFE_PRO_GES_COM"));
    }
    // Entity 10 by the first, entity 20 (province 08) by the second
    assertEquals("[10, 20]", new TreeSet(f.getEtgGestionCompartida(Ofertas.sesion(), o)).toString());
    // An InfoOfe carrying only some entries limits the result to them; the province-08 entry alone
    // gives entity 20.
    InfoOfe porGestion = new InfoOfe();
    porGestion.put("AGR_OFE_DAT_GES_COM", Arrays.asList(gestion(r, 1)));
    assertEquals("[20]", f.getEtgGestionCompartida(Ofertas.sesion(), porGestion).toString());

    // A change of the first one, and one more entity in its list (the lists only take new rows)
    Map primera = gestion(r, 0);
    primera.put("CAM_OFE_COM_CIT", "S");
    // "1" marks this existing entry as changed, while the appended row keeps "3" as a new row.
    primera.put("CAM_ESTADO", "1");
    ((List) primera.get("AGR_OFE_ENT_GES_GES_COM")).add(fila("CAM_OFE_ENT_GES_GES_COM", "20"));
    assertEquals("[]", f.compartirGestion(Ofertas.sesion(), r).getErrores().toString());
    Map leida = gestion(leer(Ofertas.sesion(), o), 0);
    assertEquals("S", leida.get("CAM_OFE_COM_CIT"));
    assertEquals(2, ((List) leida.get("AGR_OFE_ENT_GES_GES_COM")).size());
  }

  @Test
  void fueraDeEstadoOFE0002YFueraDeAmbitoSinPrivilegios() throws Exception
  {
    f = FactoriaOferta.getFachadaOferta();
    InfoOfe o = Ofertas.crear();
    // A state list of only "X" matches no offer state, so the read gives OFE0002.
    InfoOfe x = f.getCompartirGestion(Ofertas.sesion(), (String) o.get("CAM_OFE_COD_AUT"), (String) o.get("CAM_OFE_ANO_REG"),
        (String) o.get("CAM_OFE_NUM_SEC"), new ArrayList(Arrays.asList("X")), "OFE", "GESTION");
    assertEquals("[OFE0002]", x.getErrores().toString());
    // A user of entity 30 whose scope covers only 30 is refused for the entity-10 offer.
    SesionUsuario otra = new SesionUsuario("3001", "30", "0908030", "OFE", "GESTION", Arrays.asList("30"));
    assertEquals("[NO HAY PRIVILEGIOS]", leer(otra, o).getErrores().toString());
    // An unknown sequence gives OFE0002 rather than a privilege error.
    o.put("CAM_OFE_NUM_SEC", "999999");
    assertEquals("[OFE0002]", leer(Ofertas.sesion(), o).getErrores().toString());
  }
}
