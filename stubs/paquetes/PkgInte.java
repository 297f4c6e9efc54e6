package paquetes;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Stand-in for Oracle's stored package PKG_INTE, the candidates' side, of which the offer module
 * calls one function. Made an H2 alias in oferta-schema.sql, like PkgOfer.
 */
public class PkgInte {

  /**
   * Deletes the candidates of a concluded offer that were never sent to the employer (no situation
   * in it) and returns how many went; those sent keep the situation the conclusion gave them.
   */
  public static long borrCandOferConc(Connection c, String ofeSec, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return PkgOfer.ejecutar(c, "DELETE FROM API_CAND_INT WHERE OFE_SEC = ? AND SIT_CAN_COD IS NULL", ofeSec);
  }
}
