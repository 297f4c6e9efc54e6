/*
 * Tests Transform's conversion of list tabs between database rows and the form, and its scope
 * check on principal data. The get methods place rows into a group of an InfoOfe. The set methods
 * compare the tab's rows with the rows as read, return the rows to write with their CAM_ESTADO (0
 * unchanged, 1 modified, 2 deleted, 3 inserted), and add indicators to a set: the group's SICAS
 * code whenever a row is marked, and block 03 only when a value really differs. The fila and campo
 * helpers build and read rows.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import local.seguridad.SesionUsuario;

import net.obj.InfoOfe;
import net.zenremex.clases.DatosException;
import net.zenremex.oferta.util.Transform;

import org.junit.jupiter.api.Test;

/** The conversions the tab jobs rest on, through Transform's own entry points. */
class TransformTest
{
  /**
   * Rows are built from key/value pairs and always start as unchanged ("0"); an odd count of
   * arguments throws.
   */
  static HashMap fila(String... claveValor)
  {
    HashMap fila = new HashMap();
    for (int i = 0; i < claveValor.length; i += 2)
      fila.put(claveValor[i], claveValor[i + 1]);
    fila.put("CAM_ESTADO", "0");
    return fila;
  }

  /**
   * Takes one field from each row in order; a row without that field adds null.
   */
  static List campo(List filas, String campo)
  {
    List valores = new ArrayList();
    for (Object fila : filas)
      valores.add(((Map) fila).get(campo));
    return valores;
  }

  @Test
  void losIdiomasPasanDeFilasALaPestanaYVuelvenConSuEstadoYSusIndicadores() throws Exception
  {
    ArrayList deBaseDatos = new ArrayList(Arrays.asList(fila("CAM_OFE_COD_IDI", "01", "CAM_OFE_NIV_LEC", "1"),
        fila("CAM_OFE_COD_IDI", "02", "CAM_OFE_NIV_LEC", "2"), fila("CAM_OFE_COD_IDI", "03", "CAM_OFE_NIV_LEC", "3")));
    InfoOfe pestana = new Transform().getIdiomas(Ofertas.sesion(), deBaseDatos, new InfoOfe());
    List filas = (List) pestana.get("AGR_OFE_DAT_IDI");
    assertEquals(Arrays.asList("01", "02", "03"), campo(filas, "CAM_OFE_COD_IDI"));

    // Nothing changed: no indicator.
    Set indicadores = new HashSet();
    new Transform().setIdiomas(pestana, deBaseDatos, indicadores);
    assertEquals(new HashSet(), indicadores);
    // A row marked modified with its values as they were: only the group's SICAS indicator.
    ((Map) filas.get(2)).put("CAM_ESTADO", "1");
    // Row 2 is marked modified but keeps its values, so block 03 is not raised.
    new Transform().setIdiomas(pestana, deBaseDatos, indicadores);
    assertEquals(new HashSet(Arrays.asList("SICAS_04")), indicadores);

    ((Map) filas.get(0)).put("CAM_OFE_NIV_LEC", "9");
    ((Map) filas.get(0)).put("CAM_ESTADO", "1");
    ((Map) filas.get(1)).put("CAM_ESTADO", "2");
    filas.add(fila("CAM_OFE_COD_IDI", "04", "CAM_OFE_NIV_LEC", "4"));
    ((Map) filas.get(3)).put("CAM_ESTADO", "3");
    indicadores.clear();
    List aGrabar = new Transform().setIdiomas(pestana, deBaseDatos, indicadores);
    // Row 2 still carries the "1" set earlier, so the states are modified, deleted, modified,
    // inserted, and levels 9, 2, 3, 4 follow the same rows.
    assertEquals(Arrays.asList("1", "2", "1", "3"), campo(aGrabar, "CAM_ESTADO"));
    assertEquals(Arrays.asList("9", "2", "3", "4"), campo(aGrabar, "CAM_OFE_NIV_LEC"));
    assertEquals(new TreeSet(Arrays.asList("03", "SICAS_04")), new TreeSet(indicadores));
    // The tab's row was changed to 9 but the row as read still holds 1, so editing the tab leaves
    // the original rows as they were.
    assertEquals("1", ((Map) deBaseDatos.get(0)).get("CAM_OFE_NIV_LEC"));
  }

  @Test
  void lasOcupacionesAlternativasSoloMarcanElBloque03SiCambianDeVerdad() throws Exception
  {
    ArrayList deBaseDatos = new ArrayList(Arrays.asList(
        fila("CAM_PK_AGR_OFE_DAT_OCU_ALT", "1", "CAM_OFE_OCU_ALT_ALT", "35101016", "CAM_OFE_NIV_PRO_OCU_ALT", "1"),
        fila("CAM_PK_AGR_OFE_DAT_OCU_ALT", "2", "CAM_OFE_OCU_ALT_ALT", "35101017", "CAM_OFE_NIV_PRO_OCU_ALT", "2")));
    InfoOfe pestana = new Transform().getOcupacionesAlternativas(Ofertas.sesion(), deBaseDatos, new InfoOfe());
    List filas = (List) pestana.get("AGR_OFE_DAT_OCU_ALT");

    // The second one deleted and inserted again with the same values: nothing for SEPE.
    ((Map) filas.get(1)).put("CAM_ESTADO", "2");
    HashMap otraVez = fila("CAM_OFE_OCU_ALT_ALT", "35101017", "CAM_OFE_NIV_PRO_OCU_ALT", "2");
    otraVez.put("CAM_ESTADO", "3");
    filas.add(otraVez);
    Set indicadores = new HashSet();
    List aGrabar = new Transform().setOcupacionesAlternativas(pestana, deBaseDatos, indicadores);
    // The first row is untouched, the second deleted, and the re-inserted copy is new. Because its
    // values equal the deleted row's, only SICAS_03 is raised.
    assertEquals(Arrays.asList("0", "2", "3"), campo(aGrabar, "CAM_ESTADO"));
    assertEquals(new HashSet(Arrays.asList("SICAS_03")), indicadores);

    // Inserted with another level: block 03 goes to SEPE.
    otraVez.put("CAM_OFE_NIV_PRO_OCU_ALT", "3");
    indicadores.clear();
    new Transform().setOcupacionesAlternativas(pestana, deBaseDatos, indicadores);
    assertEquals(new TreeSet(Arrays.asList("03", "SICAS_03")), new TreeSet(indicadores));

    // The form sent the new row's key blank: it sorts as a row without one.
    otraVez.put("CAM_PK_AGR_OFE_DAT_OCU_ALT", " ");
    indicadores.clear();
    new Transform().setOcupacionesAlternativas(pestana, deBaseDatos, indicadores);
    assertEquals(new TreeSet(Arrays.asList("03", "SICAS_03")), new TreeSet(indicadores));
  }

  @Test
  void unValorFueraDelAmbitoDelUsuarioSeRechazaConERADM0291() throws Exception
  {
    HashMap datos = new HashMap();
    datos.put("CAM_OFE_ENT_GES_GES", "10");
    datos.put("CAM_OFE_COD_OCU_PRI", "35101015");
    // The session is entity 20 with scope ["20"], while the data names entity 10.
    SesionUsuario otraEntidad = new SesionUsuario("2002", "20", "0908002", "OFE", "GESTION", Arrays.asList("20"));

    InfoOfe rechazada = new InfoOfe();
    DatosException e = assertThrows(DatosException.class,
        () -> new Transform("OFE", "GESTION").getDatosPrincipales(otraEntidad, datos, rechazada));
    assertEquals("ERADM0291", e.getMensaje());
    assertEquals(Arrays.asList("ERADM0291"), rechazada.getErrores());
    // The failing value is not copied into the result, and the error is recorded there as well as
    // thrown.
    assertEquals(null, rechazada.get("CAM_OFE_COD_OCU_PRI"));

    // The check is off without module and process, or with compruebaAAV false; in scope it passes.
    assertEquals("35101015", new Transform(null, null).getDatosPrincipales(otraEntidad, datos, new InfoOfe()).get("CAM_OFE_COD_OCU_PRI"));
    assertEquals("35101015", new Transform(false).getDatosPrincipales(otraEntidad, datos, new InfoOfe()).get("CAM_OFE_COD_OCU_PRI"));
    assertEquals("35101015", new Transform("OFE", "GESTION").getDatosPrincipales(Ofertas.sesion(), datos, new InfoOfe()).get("CAM_OFE_COD_OCU_PRI"));
  }
}
