/*
 * Tests storing, reading and deleting an offer's selection and ordering criteria. It also tests
 * the search-history read, which needs the offer to be registered and within the user's scope.
 * Criteria are passed as InfoOfe maps that hold lists of row maps, which fila builds; valores
 * projects one field out of a returned list to compare it.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.SesionUsuario;

import net.obj.InfoCritOrde;
import net.obj.InfoOfe;

import org.junit.jupiter.api.Test;

class BusquedaCandidatosTest
{
  /**
   * Builds a row from alternating key and value arguments; an odd count throws
   * ArrayIndexOutOfBoundsException on the last key.
   */
  static HashMap fila(String... claveValor)
  {
    HashMap fila = new HashMap();
    for (int i = 0; i < claveValor.length; i += 2)
      fila.put(claveValor[i], claveValor[i + 1]);
    return fila;
  }

  /**
   * Takes one field from each Map in a List, in order, and keeps nulls for rows that lack it.
   */
  static List valores(Object filas, String campo)
  {
    List valores = new ArrayList();
    for (Object fila : (List) filas)
      valores.add(((Map) fila).get(campo));
    return valores;
  }

  @Test
  void losCriteriosDeSeleccionYOrdenacionSeGuardanSeLeenYSeBorran() throws Exception
  {
    EJBFachadaOferta fachada = FactoriaOferta.getFachadaOferta();
    InfoOfe oferta = Ofertas.crear();
    String ofeSec = (String) oferta.get("CAM_OFE_IDE_OFE_BDA");

    InfoOfe seleccion = new InfoOfe();
    seleccion.put("CAM_OFE_IDE_OFE_BDA", ofeSec);
    // Two criteria: criterion 1 weighted ("S", weight 60) and criterion 2 unweighted ("N", weight
    // 40). Both have CAM_ESTADO "3".
    seleccion.put("AGR_OFER_CRIT_SELE", new ArrayList(Arrays.asList(
        fila("CAM_OCRS_CRI_ID", "1", "CAM_OCRS_OCS_IND_POND", "S", "CAM_OCRS_OCS_PESO", "60", "CAM_ESTADO", "3"),
        fila("CAM_OCRS_CRI_ID", "2", "CAM_OCRS_OCS_IND_POND", "N", "CAM_OCRS_OCS_PESO", "40", "CAM_ESTADO", "3"))));
    InfoOfe guardados = fachada.setCriteriosSeleccion(Ofertas.sesion(), seleccion);
    assertEquals(Arrays.asList("1", "2"), valores(guardados.get("AGR_OFER_CRIT_SELE"), "CAM_OCRS_CRI_ID"));
    // The final "S" limits the read to weighted criteria, so only criterion 1's weight 60 comes
    // back.
    InfoOfe ponderados = fachada.getCriteriosSeleccion(Ofertas.sesion(), (String) oferta.get("CAM_OFE_COD_AUT"),
        (String) oferta.get("CAM_OFE_ANO_REG"), (String) oferta.get("CAM_OFE_NUM_SEC"), "S");
    assertEquals(Arrays.asList("60"), valores(ponderados.get("AGR_OFER_CRIT_SELE"), "CAM_OCRS_OCS_PESO"));

    InfoCritOrde criterios = new InfoCritOrde();
    criterios.put("CAM_OCRO_OCO_OCU", "1");
    criterios.put("CAM_OCRO_OCO_IDI", "2");
    // Wrapped in ArrayList so the facade gets a growable list rather than the fixed-size one from
    // Arrays.asList.
    criterios.put("AGR_OFER_CRIT_ORDE_COLE", new ArrayList(Arrays.asList(
        fila("CAM_OCROC_COP_COD", "A1"), fila("CAM_OCROC_COP_COD", "B2"))));
    InfoOfe ordenacion = new InfoOfe();
    ordenacion.put("CAM_OFE_IDE_OFE_BDA", ofeSec);
    ordenacion.put("ORDENACION", criterios);
    InfoCritOrde insertados = (InfoCritOrde) fachada.insertarCriteriosOrdenacion(Ofertas.sesion(), ordenacion).get("ORDENACION");
    assertEquals(Arrays.asList("1", "2"), Arrays.asList(insertados.get("CAM_OCRO_OCO_OCU"), insertados.get("CAM_OCRO_OCO_IDI")));
    // getOfertaSoli returns the stored ordering under ORDENACION, with its collective codes in
    // insertion order.
    InfoCritOrde leidos = (InfoCritOrde) fachada.getOfertaSoli(Ofertas.sesion(), ofeSec).get("ORDENACION");
    assertEquals(Arrays.asList("A1", "B2"), valores(leidos.get("AGR_OFER_CRIT_ORDE_COLE"), "CAM_OCROC_COP_COD"));

    // After deletion, ORDENACION is absent both from the returned offer and from a fresh read.
    assertNull(fachada.borrarCriteriosOrdenacion(Ofertas.sesion(), ordenacion).get("ORDENACION"));
    assertNull(fachada.getOfertaSoli(Ofertas.sesion(), ofeSec).get("ORDENACION"));
  }

  @Test
  void elHistorialDeBusquedaPideUnaOfertaRegistradaYEnElAmbito() throws Exception
  {
    EJBFachadaOferta fachada = FactoriaOferta.getFachadaOferta();
    InfoOfe oferta = RegistroTest.leida("1", "08019");
    String[] clave = {(String) oferta.get("CAM_OFE_COD_AUT"), (String) oferta.get("CAM_OFE_ANO_REG"), (String) oferta.get("CAM_OFE_NUM_SEC")};
    // Before registrarOferta, this key gives error OFE0002 as a list entry instead of an
    // exception.
    assertEquals(Arrays.asList("OFE0002"), fachada.getOfertaHistorialBusqueda(Ofertas.sesion(), clave[0], clave[1], clave[2], "OFE", "GESTION").getErrores());

    fachada.registrarOferta(Ofertas.sesion(), oferta, true);
    InfoOfe historial = fachada.getOfertaHistorialBusqueda(Ofertas.sesion(), clave[0], clave[1], clave[2], "OFE", "GESTION");
    assertEquals(Arrays.asList(), historial.getErrores());
    // Once registered, the offer has situation "03".
    assertEquals("03", historial.get("CAM_OFE_COD_SIT_OFE"));
    // A user whose entity and scope are "20" is outside the offer's scope and gets "NO HAY
    // PRIVILEGIOS" as an error entry.
    SesionUsuario otraEntidad = new SesionUsuario("2002", "20", "0908002", "OFE", "GESTION", Arrays.asList("20"));
    assertEquals(Arrays.asList("NO HAY PRIVILEGIOS"), fachada.getOfertaHistorialBusqueda(otraEntidad, clave[0], clave[1], clave[2], "OFE", "GESTION").getErrores());
  }
}
