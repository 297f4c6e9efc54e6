/*
 * Drives OfertaAlta, OfertaConsulta and OfertaBaja directly on one connection from the
 * non-transactional data source. The test inserts the main data and two languages, reads both
 * back, tries a duplicate insert, deletes the offer and reads it again. The facade is fetched
 * before the JNDI lookup of the data source, and its result is not used.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import net.zenremex.clases.DatosException;
import net.zenremex.oferta.local.OfertaAlta;
import net.zenremex.oferta.local.OfertaBaja;
import net.zenremex.oferta.local.OfertaConsulta;

import org.junit.jupiter.api.Test;

/** The offer's data classes on a connection of their own, as the entity bean uses them. */
class DatosOfertaTest
{
  @Test
  void unaOfertaSeGrabaConSusIdiomasSeLeeSeBorraYNoSeDuplica() throws Exception
  {
    FactoriaOferta.getFachadaOferta();
    DataSource ds = (DataSource) new InitialContext().lookup("openejb:Resource/OfertaDSNoTx");
    // These audit values go with every write: the current timestamp and user "1001". Map.of gives
    // an immutable map, so it is copied into the HashMap that the classes take.
    HashMap aud = new HashMap(Map.of("AUD_FEC", new Timestamp(System.currentTimeMillis()), "AUD_USR_ID", "1001"));
    // The year 1999 and a sequence from System.nanoTime() mod 100000000 make it unlikely that this
    // key collides with offers from other tests or runs.
    HashMap datos = new HashMap(Map.of("CAM_OFE_COD_AUT", "09", "CAM_OFE_ANO_REG", "1999",
        "CAM_OFE_NUM_SEC", String.valueOf(System.nanoTime() % 100000000), "CAM_OFE_IDE_EMP", "100",
        "CAM_OFE_IDE_EPL", "200", "CAM_OFE_FEC_SIT_OFE", "01/02/1999", "CAM_OFE_FEC_REG", "01/02/1999",
        "CAM_OFE_COD_SIT_OFE", "01", "CAM_OFE_EST_OFE", "4", "CAM_OFE_COD_OCU_PRI", "35101015"));
    try (Connection con = ds.getConnection())
    {
      // The returned internal id (ofeSec) is the key that the language insert, the reads and the
      // delete all use.
      String ofeSec = new OfertaAlta().insertarDatosPrincipales(con, datos, aud);
      List idiomas = new ArrayList(Arrays.asList(new HashMap(Map.of("CAM_OFE_COD_IDI", "EN", "CAM_OFE_NIV_LEC", "3")),
          new HashMap(Map.of("CAM_OFE_COD_IDI", "FR", "CAM_OFE_NIV_LEC", "1"))));
      new OfertaAlta().insertarIdiomas(con, ofeSec, idiomas, aud);

      OfertaConsulta consulta = new OfertaConsulta();
      HashMap leida = consulta.getDatos(Ofertas.sesion(), con, ofeSec);
      assertEquals(Arrays.asList(datos.get("CAM_OFE_NUM_SEC"), "35101015", "01"), Arrays.asList(leida.get("CAM_OFE_NUM_SEC"),
          leida.get("CAM_OFE_COD_OCU_PRI"), leida.get("CAM_OFE_COD_SIT_OFE")));
      List<String> leidos = new ArrayList<>();
      // The languages come back as EN then FR, the order in which they were inserted.
      for (Object i : consulta.getIdiomas(con, ofeSec))
        leidos.add(((Map) i).get("CAM_OFE_COD_IDI") + ":" + ((Map) i).get("CAM_OFE_NIV_LEC"));
      assertEquals(Arrays.asList("EN:3", "FR:1"), leidos);

      // A second insert with the same key throws DatosException with message "YA existe" instead
      // of writing another row.
      DatosException dup = assertThrows(DatosException.class, () -> new OfertaAlta().insertarDatosPrincipales(con, datos, aud));
      assertEquals("YA existe", dup.getMessage());

      new OfertaBaja().deleteOferta(con, ofeSec, aud);
      // Once deleteOferta has run, a read by the same ofeSec throws with message OFE0002.
      assertEquals("OFE0002", assertThrows(DatosException.class, () -> consulta.getDatos(Ofertas.sesion(), con, ofeSec)).getMessage());
    }
  }
}
