/*
 * Tests offer creation through setDatosIniciales, both through Ofertas.crear and directly. It
 * checks the stored fields against the test session's values and checks the history rows the
 * creation writes. Those rows are read with a direct JDBC query on the in-memory H2 database, and
 * the historial helper that does this is reused by other tests of the package.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obj.InfoOfe;

import org.junit.jupiter.api.Test;

class AltaTest
{
  /** The action codes of the offer's history (API_HIST_OFER_ACCI), oldest first. */
  static List historial(Object ofeSec) throws Exception
  {
    // A named in-memory H2 URL: connections in the same process that use this name share one
    // database, which is how rows written by the facade are seen here.
    try (Connection c = DriverManager.getConnection("jdbc:h2:mem:oferta;MODE=Oracle", "sa", "");
        PreparedStatement ps = c.prepareStatement(
            "SELECT TIP_ACC_COD FROM API_HIST_OFER_ACCI WHERE OFE_SEC = ? ORDER BY AUD_FEC"))
    {
      // ofeSec is the offer's CAM_OFE_IDE_OFE_BDA, held as a String; a non-numeric value makes
      // parseLong throw.
      ps.setLong(1, Long.parseLong((String) ofeSec));
      List codigos = new ArrayList();
      // Ordered by AUD_FEC, so creation's "01" comes before any later action.
      for (ResultSet rs = ps.executeQuery(); rs.next();)
        codigos.add(rs.getString(1));
      return codigos;
    }
  }

  @Test
  void setDatosInicialesCreaLaOfertaConLosValoresDeLaSesionYElHistorial01() throws Exception
  {
    InfoOfe una = Ofertas.crear();
    InfoOfe otra = Ofertas.crear();
    // Default creation writes exactly one history row, with action "01".
    assertEquals(Arrays.asList("01"), historial(una.get("CAM_OFE_IDE_OFE_BDA")));
    assertEquals("09", una.get("CAM_OFE_COD_AUT"));
    assertEquals(String.valueOf(java.time.Year.now().getValue()), una.get("CAM_OFE_ANO_REG"));
    // Two consecutive creations get consecutive NUM_SEC values (e.g. 41 then 42), assuming nothing
    // else creates an offer in between.
    assertEquals(Integer.parseInt((String) una.get("CAM_OFE_NUM_SEC")) + 1,
        Integer.parseInt((String) otra.get("CAM_OFE_NUM_SEC")));
    assertEquals(Arrays.asList("01", "4", "P", "10", "0908001", "1001", "100", "200", "2"),
        Arrays.asList(una.get("CAM_OFE_COD_SIT_OFE"), una.get("CAM_OFE_EST_OFE"),
            una.get("CAM_OFE_FOR_PRE"), una.get("CAM_OFE_ENT_GES_GES"), una.get("CAM_OFE_UAG_GES"),
            una.get("CAM_OFE_USU_REG"), una.get("CAM_OFE_IDE_EMP"), una.get("CAM_OFE_IDE_EPL"),
            una.get("CAM_OFE_NUM_PUE_OFE")));
    assertEquals("EMPRESA DE EJEMPLO SL", una.get("CAM_EPR_RAZ_SOC"));
  }

  @Test
  void conTipoAccionElHistorialLlevaEseCodigoYSeGuardaElTipoEures() throws Exception
  {
    InfoOfe datos = Ofertas.datosNueva();
    datos.put("CAM_OFE_TIP_OFE_EUR", "1");
    // The three-argument form records the given action code ("50") in the history instead of the
    // default "01".
    InfoOfe conAccion = FactoriaOferta.getFachadaOferta().setDatosIniciales(Ofertas.sesion(), datos, "50");
    assertEquals(Arrays.asList("50"), historial(conAccion.get("CAM_OFE_IDE_OFE_BDA")));
    assertEquals("1", conAccion.get("CAM_OFE_TIP_OFE_EUR"));
    // The two-argument form leaves the EURES type out.
    InfoOfe sinAccion = FactoriaOferta.getFachadaOferta().setDatosIniciales(Ofertas.sesion(), datos);
    assertNull(sinAccion.get("CAM_OFE_TIP_OFE_EUR"));
  }
}
