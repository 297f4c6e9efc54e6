package net.zenremex.candidato;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;

import local.seguridad.InterfaceSesionUsuario;
import local.util.FactoriaConexiones;

import net.obj.InfoCandidato;
import net.zenremex.clases.DatosException;

import org.apache.log4j.Logger;

/**
 * The candidates module's facade, in the part the offer module calls: the candidates of an offer
 * (API_CAND_INT, one row per candidate and offer) and their situation in it. It works in the
 * caller's transaction (JTA DataSource OfertaDS).
 */
public class FachadaCandidato
{
  static Logger logger = Logger.getLogger(FachadaCandidato.class.getName());

  /** Situation of a candidate sent to the employer whose send has no result yet. */
  public static final String ENVIADO_SIN_RESULTADO = "ENV";
  /** Situation given when the offer is concluded while the send still has no result. */
  public static final String CONCLUIDA_SIN_RESULTADO = "CON";

  /**
   * The candidates sent to the offer whose send has no result yet, each with CAM_SCC_CAN_ID and
   * CAM_OFE_IDE_OFE_BDA.
   */
  public ArrayList obtenerCandDemEnviadosSinResultado(InterfaceSesionUsuario iiu, String ofeSec)
      throws DatosException, RemoteException
  {
    ArrayList candidatos = new ArrayList();
    // With true, the connection joins the container's transaction, as in
    // UtilidadesDatos.getConexion.
    try (Connection con = FactoriaConexiones.getConnectionJTA(true, iiu);
        PreparedStatement ps = con.prepareStatement(
            "SELECT CAN_ID FROM API_CAND_INT WHERE OFE_SEC = ? AND SIT_CAN_COD = ? ORDER BY CAN_ID"))
    {
      ps.setString(1, ofeSec);
      ps.setString(2, ENVIADO_SIN_RESULTADO);
      try (ResultSet rs = ps.executeQuery())
      {
        while (rs.next())
        {
          InfoCandidato candidato = new InfoCandidato();
          // These are the keys actualizaSituacionCandidatos reads, so this list can be passed to
          // it as it is.
          candidato.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
          candidato.put("CAM_OFE_IDE_OFE_BDA", ofeSec);
          candidatos.add(candidato);
        }
      }
    }
    catch (Exception e)
    {
      // Every failure, including a failed close, reaches the caller as DatosException with only
      // its message.
      logger.error("obtenerCandDemEnviadosSinResultado", e);
      throw new DatosException(e.getMessage());
    }
    return candidatos;
  }

  /**
   * Gives the candidates the situation (CONCLUIDA_SIN_RESULTADO when null). With modificaRemoto the
   * change is marked to be passed on to SEPE (IND_ENV_SEPE 'S').
   */
  public void actualizaSituacionCandidatos(InterfaceSesionUsuario iiu, ArrayList candidatos,
      boolean modificaRemoto, String situacion) throws DatosException, RemoteException
  {
    try (Connection con = FactoriaConexiones.getConnectionJTA(true, iiu);
        PreparedStatement ps = con.prepareStatement("UPDATE API_CAND_INT SET SIT_CAN_COD = ?, "
            + "IND_ENV_SEPE = ?, AUD_FEC = ?, AUD_USR_ID = ? WHERE OFE_SEC = ? AND CAN_ID = ?"))
    {
      for (int i = 0; i < candidatos.size(); i++)
      {
        InfoCandidato candidato = (InfoCandidato) candidatos.get(i);
        // A null situation gives every candidate CONCLUIDA_SIN_RESULTADO.
        ps.setString(1, situacion != null ? situacion : CONCLUIDA_SIN_RESULTADO);
        // Without modificaRemoto the mark is set to 'N', clearing an 'S' left by an earlier call.
        ps.setString(2, modificaRemoto ? "S" : "N");
        // The time is taken again for each row, so rows updated in one call can differ by
        // milliseconds.
        ps.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
        ps.setString(4, iiu.getIdUsuario());
        ps.setString(5, (String) candidato.get("CAM_OFE_IDE_OFE_BDA"));
        ps.setString(6, (String) candidato.get("CAM_SCC_CAN_ID"));
        // One update per candidate, matched by offer and candidate. A pair with no row changes
        // nothing and raises no error, and an empty list does nothing.
        ps.executeUpdate();
      }
    }
    catch (Exception e)
    {
      logger.error("actualizaSituacionCandidatos", e);
      throw new DatosException(e.getMessage());
    }
  }
}
