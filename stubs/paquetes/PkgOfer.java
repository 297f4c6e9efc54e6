/*
 * The writing functions go through three helpers. insertar builds an INSERT with one placeholder
 * per value. insertarId first draws a key from API_OFER_SEQ through numero and puts it ahead of
 * the values. ejecutar binds the values in order and runs the statement. Because of this, each
 * column list must match its values in count and order. The deleting functions take the call's
 * audit arguments but use none of them. borrOferG1 and borrOferPlan remove the rows that hang from
 * the key before the key's own row.
 */
package paquetes;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

/**
 * Stand-in for Oracle's stored package PKG_OFER, which the offer module calls as
 * {? = call PKG_OFER.NAME(?,...)}. oferta-schema.sql makes each function an H2 alias of a method
 * here that takes the caller's connection (so it works inside the caller's transaction) and then
 * the call's arguments in order. The method does the insert, update or delete on the schema's
 * tables and returns what the caller reads: the new key where one is generated, otherwise the
 * number of rows written or deleted. The Oracle errors the module maps keep their vendor codes:
 * 1 (ORA-00001) for a duplicate key and 1403 (ORA-01403) when a row that must exist is missing.
 */
public class PkgOfer {

  static final String AUD3 = ",AUD_FEC,AUD_USR_ID,AUD_CMA_ORI";
  static final String AUD2 = ",AUD_FEC,AUD_USR_ID";

  /** Tables whose rows hang from the offer by OFE_SEC, deleted with it. */
  static final String[] HIJAS = {"API_OFER_INDI_NIVE_INT", "API_OFER_INDI_NIVE_SICA_INT",
      "API_OFER_TAUL_INT", "API_OFER_CRIT_ORDE_INT", "API_OFER_CAPA_INT", "API_OFER_CARN_INT",
      "API_OFER_CERT_PROF_INT", "API_OFER_COLE_PROT_INT", "API_OFER_CONO_ESPE_INT",
      "API_OFER_CRIT_ORDE_COLE_INT", "API_OFER_CRIT_ORDE_COPR_INT", "API_OFER_CRIT_SELE_INT",
      "API_OFER_DIFU_AUTO_INT", "API_OFER_DIFU_ESTA_INT", "API_OFER_DIRE_SELE_INT",
      "API_OFER_DISC_INT", "API_OFER_ENTI_CURR_OFER_INT", "API_OFER_ESPE_FORM_INT",
      "API_OFER_EURE_PAIS_INT", "API_OFER_FORM_REGL_INT", "API_OFER_FORM_REQU_INT",
      "API_OFER_GEST_COMP", "API_OFER_GRUP_CONT_INT", "API_OFER_IDIO_INT", "API_OFER_INFO_INT",
      "API_OFER_ITIN_INT", "API_OFER_MUNI_INT", "API_OFER_OCUP_ALTE_INT", "API_OFER_PERM_COND_INT",
      "API_OFER_Q_COLE_INT", "API_OFER_SERV_INIC_INT", "API_OFER_SERV_OFER2_INT",
      "API_OFER_SERV_OFRE_INT", "API_OFER_SERV_REQU_INT", "API_OFER_UNIT_COMP_INT",
      "API_OFER_VEHI_INT"};

  /** Per list of the offer with lists of its own: its key, the list, and the lists under it. */
  static final String[][] NIETAS = {
      {"ODA_ID", "API_OFER_DIFU_AUTO_INT", "API_OFER_DIFU_AUTO_TICE_INT",
          "API_OFER_DIFU_AUTO_ENTI_INT", "API_OFER_DIFU_AUTO_PROV_INT",
          "API_OFER_DIFU_AUTO_MUNI_INT", "API_OFER_DIFU_AUTO_SUPR_INT",
          "API_OFER_DIFU_AUTO_GRUP_DATO", "API_OFER_DIFU_AUTO_GEST"},
      {"OGC_ID", "API_OFER_GEST_COMP", "API_OFER_GEST_COMP_TIPO_CENT",
          "API_OFER_GEST_COMP_ENTI_GEST", "API_OFER_GEST_COMP_PROV", "API_OFER_GEST_COMP_SUPR",
          "API_OFER_GEST_COMP_MUNI", "API_OFER_GEST_COMP_ISLA"},
      {"OCA_ID", "API_OFER_GRUP_CONT_INT", "API_OFER_GRUP_CONT_CAND_INT"}};

  /**
   * Runs an INSERT, UPDATE or DELETE with the values as parameters and returns the rows it
   * changed. H2's duplicate key error (23505) goes back as Oracle's ORA-00001.
   */
  static int ejecutar(Connection c, String sql, Object... valores) throws SQLException {
    try (PreparedStatement ps = c.prepareStatement(sql)) {
      for (int i = 0; i < valores.length; i++)
        ps.setObject(i + 1, valores[i]);
      return ps.executeUpdate();
    } catch (SQLException e) {
      if (e.getErrorCode() != 23505)
        throw e;
      throw new SQLException("ORA-00001: " + e.getMessage(), "23000", 1);
    }
  }

  /** First column of the first row; ORA-01403 when there is no row. */
  static long numero(Connection c, String sql, Object... valores) throws SQLException {
    try (PreparedStatement ps = c.prepareStatement(sql)) {
      for (int i = 0; i < valores.length; i++)
        ps.setObject(i + 1, valores[i]);
      ResultSet rs = ps.executeQuery();
      if (!rs.next())
        throw new SQLException("ORA-01403: no data found", "02000", 1403);
      return rs.getLong(1);
    }
  }

  static long insertar(Connection c, String tabla, String columnas, Object... valores)
      throws SQLException {
    return ejecutar(c, "INSERT INTO " + tabla + " (" + columnas + ") VALUES (?"
        + ",?".repeat(valores.length - 1) + ")", valores);
  }

  /** Inserts the row under a new key from API_OFER_SEQ and returns the key. */
  static long insertarId(Connection c, String tabla, String clave, String columnas,
      Object... valores) throws SQLException {
    Object[] fila = new Object[valores.length + 1];
    fila[0] = numero(c, "SELECT API_OFER_SEQ.NEXTVAL FROM DUAL");
    System.arraycopy(valores, 0, fila, 1, valores.length);
    insertar(c, tabla, clave + "," + columnas, fila);
    return (Long) fila[0];
  }

  public static long altaHistOferAcci(Connection c, String ofeSec, String tipAccCod,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_HIST_OFER_ACCI", "OFE_SEC,TIP_ACC_COD" + AUD3, ofeSec, tipAccCod,
        audFec, audUsrId, audCmaOri);
  }

  public static long altaHistOferDupl(Connection c, String codOfeHisDup, String icdEprHisDup,
      String icdOcuHisDup, String icdNivProHisDup, String icdUbiHisDup, String icdRelHisDup,
      String ideEprHisDup, String codPosEprHisDup, String ocuPriHisDup, String nivProPriHisDup,
      String ambUbiHisDup, String paiHisDup, String tipRelConHisDup, String numPueOfeHisDup,
      String comHisDup, String munHisDup, String numTraSupLimHisDup, String cafEprHisDup,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_HIST_OFER_DUPL",
        "COD_OFE_HIS_DUP,ICD_EPR_HIS_DUP,ICD_OCU_HIS_DUP,ICD_NIV_PRO_HIS_DUP," +
        "ICD_UBI_HIS_DUP,ICD_REL_HIS_DUP,IDE_EPR_HIS_DUP,COD_POS_EPR_HIS_DUP," +
        "OCU_PRI_HIS_DUP,NIV_PRO_PRI_HIS_DUP,AMB_UBI_HIS_DUP,PAI_HIS_DUP," +
        "TIP_REL_CON_HIS_DUP,NUM_PUE_OFE_HIS_DUP,COM_HIS_DUP,MUN_HIS_DUP," +
        "NUM_TRA_SUP_LIM_HIS_DUP,CAF_EPR_HIS_DUP" + AUD3, codOfeHisDup, icdEprHisDup, icdOcuHisDup,
        icdNivProHisDup, icdUbiHisDup, icdRelHisDup, ideEprHisDup, codPosEprHisDup, ocuPriHisDup,
        nivProPriHisDup, ambUbiHisDup, paiHisDup, tipRelConHisDup, numPueOfeHisDup, comHisDup,
        munHisDup, numTraSupLimHisDup, cafEprHisDup, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferCapa(Connection c, String ofeSec, String capCod, String capNivCod,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_CAPA_INT", "OFE_SEC,CAP_COD,CAP_NIV_COD" + AUD3, ofeSec, capCod,
        capNivCod, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferCarn(Connection c, String ofeSec, String carCod, String carCodAus,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_CARN_INT", "OFE_SEC,CAR_COD,CAR_COD_AUS" + AUD3, ofeSec, carCod,
        carCodAus, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferCertProf(Connection c, String ofeSec, String cpCod, String cpCodAus,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_CERT_PROF_INT", "OFE_SEC,CP_COD,CP_COD_AUS" + AUD3, ofeSec, cpCod,
        cpCodAus, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferColeProt(Connection c, String ofeSec, String colCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_COLE_PROT_INT", "OFE_SEC,COL_COD" + AUD3, ofeSec, colCod, audFec,
        audUsrId, audCmaOri);
  }

  public static long altaOferConoEspe(Connection c, String ofeSec, String coeCod, String coeCodAus,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_CONO_ESPE_INT", "OFE_SEC,COE_COD,COE_COD_AUS" + AUD3, ofeSec,
        coeCod, coeCodAus, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferCritOrde(Connection c, String ofeSec, String ocoActAmbGeo,
      String ocoActCol, String ocoActBlq, String ocoActProCol, String ocoActOcu, String ocoActIdi,
      String ocoActAmbBus, String ocoOcu, String ocoIdi, String ocoAmbGeo, String ocoCol,
      String ocoBlq, String ocoFecSol, String ocoTiemDsm, String ocoPermDsm, String ocoFecIns,
      String ocoTiemCand, String ocoNumIniCol, String ocoPorcCol, String ocoAmbBus,
      String ocoActForReqSer, String ocoForReqSer, String ocoFecOfre, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_CRIT_ORDE_INT",
        "OFE_SEC,OCO_ACT_AMB_GEO,OCO_ACT_COL,OCO_ACT_BLQ,OCO_ACT_PRO_COL," +
        "OCO_ACT_OCU,OCO_ACT_IDI,OCO_ACT_AMB_BUS,OCO_OCU,OCO_IDI,OCO_AMB_GEO," +
        "OCO_COL,OCO_BLQ,OCO_FEC_SOL,OCO_TIEM_DSM,OCO_PERM_DSM,OCO_FEC_INS," +
        "OCO_TIEM_CAND,OCO_NUM_INI_COL,OCO_PORC_COL,OCO_AMB_BUS," +
        "OCO_ACT_FOR_REQ_SER,OCO_FOR_REQ_SER,OCO_FEC_OFRE" + AUD3, ofeSec, ocoActAmbGeo, ocoActCol,
        ocoActBlq, ocoActProCol, ocoActOcu, ocoActIdi, ocoActAmbBus, ocoOcu, ocoIdi, ocoAmbGeo,
        ocoCol, ocoBlq, ocoFecSol, ocoTiemDsm, ocoPermDsm, ocoFecIns, ocoTiemCand, ocoNumIniCol,
        ocoPorcCol, ocoAmbBus, ocoActForReqSer, ocoForReqSer, ocoFecOfre, audFec, audUsrId,
        audCmaOri);
  }

  public static long altaOferCritOrdeCole(Connection c, String ofeSec, String copCod,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_CRIT_ORDE_COLE_INT", "OFE_SEC,COP_COD" + AUD3, ofeSec, copCod,
        audFec, audUsrId, audCmaOri);
  }

  public static long altaOferCritOrdeColePrio(Connection c, String ofeSec, String copCodPrio,
      String ocpPrio, Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_CRIT_ORDE_COPR_INT", "OFE_SEC,COP_COD_PRIO,OCP_PRIO" + AUD3,
        ofeSec, copCodPrio, ocpPrio, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferCritSele(Connection c, String ofeSec, String criId, String ocsIndPond,
      String ocsPrio, String ocsPeso, Timestamp audFec, String audUsrId, String audCmaOri)
      throws SQLException {
    return insertar(c, "API_OFER_CRIT_SELE_INT", "OFE_SEC,CRI_ID,OCS_IND_POND,OCS_PRIO,OCS_PESO" +
        AUD3, ofeSec, criId, ocsIndPond, ocsPrio, ocsPeso, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferDifuAuto(Connection c, String ofeSec, Timestamp ccaaOdaFecIni,
      Timestamp ccaaOdaFecFin, String ccaaOdaMedDif, String ccaaOdaMedCon, String ccaaOdaCarPre,
      String ccaaOdaGerTexDif, String ccaaOdaPlaCod, String ccaaOdaGrpPla, String ccaaOdaTexLib,
      String ccaaOdaIndRelDifAut, Timestamp audFec, String audUsrId, String audCmaOri)
      throws SQLException {
    return insertarId(c, "API_OFER_DIFU_AUTO_INT", "ODA_ID",
        "OFE_SEC,CCAA_ODA_FEC_INI,CCAA_ODA_FEC_FIN,CCAA_ODA_MED_DIF," +
        "CCAA_ODA_MED_CON,CCAA_ODA_CAR_PRE,CCAA_ODA_GER_TEX_DIF," +
        "CCAA_ODA_PLA_COD,CCAA_ODA_GRP_PLA,CCAA_ODA_TEX_LIB," + "CCAA_ODA_IND_REL_DIF_AUT" + AUD3,
        ofeSec, ccaaOdaFecIni, ccaaOdaFecFin, ccaaOdaMedDif, ccaaOdaMedCon, ccaaOdaCarPre,
        ccaaOdaGerTexDif, ccaaOdaPlaCod, ccaaOdaGrpPla, ccaaOdaTexLib, ccaaOdaIndRelDifAut, audFec,
        audUsrId, audCmaOri);
  }

  public static long altaOferDifuAutoEntiGest(Connection c, String odaId, String etgIdDifu,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_DIFU_AUTO_ENTI_INT", "ODA_ID,ETG_ID_DIFU" + AUD3, odaId,
        etgIdDifu, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferDifuAutoGest(Connection c, String odaId, String etgId,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_DIFU_AUTO_GEST", "ODA_ID,ETG_ID" + AUD3, odaId, etgId, audFec,
        audUsrId, audCmaOri);
  }

  public static long altaOferDifuAutoGrupDato(Connection c, String odaId, String camId,
      String valVal, Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_DIFU_AUTO_GRUP_DATO", "ODA_ID,CAM_ID,VAL_VAL" + AUD3, odaId,
        camId, valVal, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferDifuAutoMuni(Connection c, String odaId, String munCodDifu,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_DIFU_AUTO_MUNI_INT", "ODA_ID,MUN_COD_DIFU" + AUD3, odaId,
        munCodDifu, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferDifuAutoProv(Connection c, String odaId, String prvCodDifu,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_DIFU_AUTO_PROV_INT", "ODA_ID,PRV_COD_DIFU" + AUD3, odaId,
        prvCodDifu, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferDifuAutoSupr(Connection c, String odaId, String sprCodDifu,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_DIFU_AUTO_SUPR_INT", "ODA_ID,SPR_COD_DIFU" + AUD3, odaId,
        sprCodDifu, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferDifuAutoTipoCent(Connection c, String odaId, String eggCodDifu,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_DIFU_AUTO_TICE_INT", "ODA_ID,EGG_COD_DIFU" + AUD3, odaId,
        eggCodDifu, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferDireSele(Connection c, String ofeSec, String ccaaOdsViaCod,
      String ccaaOdsNomVia, String ccaaOdsNumVia, String ccaaOdsBisDup, String ccaaOdsEsc,
      String ccaaOdsPis, String ccaaOdsLnp, String ccaaOdsMunCod, String ccaaOdsCpsCod,
      String ccaaOdsLoc, Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertarId(c, "API_OFER_DIRE_SELE_INT", "ODS_NUM_SEC",
        "OFE_SEC,CCAA_ODS_VIA_COD,CCAA_ODS_NOM_VIA,CCAA_ODS_NUM_VIA," +
        "CCAA_ODS_BIS_DUP,CCAA_ODS_ESC,CCAA_ODS_PIS,CCAA_ODS_LNP," +
        "CCAA_ODS_MUN_COD,CCAA_ODS_CPS_COD,CCAA_ODS_LOC" + AUD3, ofeSec, ccaaOdsViaCod,
        ccaaOdsNomVia, ccaaOdsNumVia, ccaaOdsBisDup, ccaaOdsEsc, ccaaOdsPis, ccaaOdsLnp,
        ccaaOdsMunCod, ccaaOdsCpsCod, ccaaOdsLoc, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferDisc(Connection c, String ofeSec, String disCod, String disCodAus,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_DISC_INT", "OFE_SEC,DIS_COD,DIS_COD_AUS" + AUD3, ofeSec, disCod,
        disCodAus, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferEntiCurr(Connection c, String oecRanSup, String oecRanInf,
      String oecNumCurMin, String oecNumCurMax, Timestamp audFec, String audUsrId,
      String audCmaOri) throws SQLException {
    return insertarId(c, "API_OFER_ENTI_CURR_INT", "OEC_COD",
        "OEC_RAN_SUP,OEC_RAN_INF,OEC_NUM_CUR_MIN,OEC_NUM_CUR_MAX" + AUD3, oecRanSup, oecRanInf,
        oecNumCurMin, oecNumCurMax, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferEntiCurrOfer(Connection c, String ofeSec, String oeoRanSup,
      String oeoRanInf, String oeoNumCurMin, String oeoNumCurMax, Timestamp audFec,
      String audUsrId) throws SQLException {
    return insertarId(c, "API_OFER_ENTI_CURR_OFER_INT", "OEO_COD",
        "OFE_SEC,OEO_RAN_SUP,OEO_RAN_INF,OEO_NUM_CUR_MIN,OEO_NUM_CUR_MAX" + AUD2, ofeSec,
        oeoRanSup, oeoRanInf, oeoNumCurMin, oeoNumCurMax, audFec, audUsrId);
  }

  public static long altaOferEntiCurrTpof(Connection c, String oetTipOfe, String oetRanSup,
      String oetRanInf, String oetNumCurMin, String oetNumCurMax, Timestamp audFec,
      String audUsrId) throws SQLException {
    return insertarId(c, "API_OFER_ENTI_CURR_TPOF_INT", "OET_COD",
        "OET_TIP_OFE,OET_RAN_SUP,OET_RAN_INF,OET_NUM_CUR_MIN,OET_NUM_CUR_MAX" + AUD2, oetTipOfe,
        oetRanSup, oetRanInf, oetNumCurMin, oetNumCurMax, audFec, audUsrId);
  }

  public static long altaOferEspeForm(Connection c, String ofeSec, String espForFoCod,
      String indEnvSepeEspe, String espForFoCodAus, Timestamp audFec, String audUsrId,
      String audCmaOri) throws SQLException {
    return insertarId(c, "API_OFER_ESPE_FORM_INT", "OEF_NUM_SEC",
        "OFE_SEC,ESP_FOR_FO_COD,IND_ENV_SEPE_ESPE,ESP_FOR_FO_COD_AUS" + AUD3, ofeSec, espForFoCod,
        indEnvSepeEspe, espForFoCodAus, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferFormRegl(Connection c, String ofeSec, String ccaaOfrgTitCod,
      Timestamp ccaaOfrgFecObt, String ccaaOfrgForReg, String ccaaOfrgTipAcr, String ccaaOfrgPfc,
      String ccaaTitCodAus, Timestamp audFec, String audUsrId, String audCmaOri)
      throws SQLException {
    return insertar(c, "API_OFER_FORM_REGL_INT",
        "OFE_SEC,CCAA_OFRG_TIT_COD,CCAA_OFRG_FEC_OBT,CCAA_OFRG_FOR_REG," +
        "CCAA_OFRG_TIP_ACR,CCAA_OFRG_PFC,CCAA_TIT_COD_AUS" + AUD3, ofeSec, ccaaOfrgTitCod,
        ccaaOfrgFecObt, ccaaOfrgForReg, ccaaOfrgTipAcr, ccaaOfrgPfc, ccaaTitCodAus, audFec,
        audUsrId, audCmaOri);
  }

  public static long altaOferFormRequ(Connection c, String ofeSec, String tipForCod,
      String nivAcaCod, String areConCod, String famProCod, String titNumSec, Timestamp forFecObt,
      String indEnvSepeForm, String ccaaOfrUniCom, String ccaaOfrForReg, String ccaaOfrTipAcr,
      String ccaaOfrPfc, String ccaaOfrAus, Timestamp audFec, String audUsrId, String audCmaOri)
      throws SQLException {
    return insertarId(c, "API_OFER_FORM_REQU_INT", "FOR_NUM_SEC",
        "OFE_SEC,TIP_FOR_COD,NIV_ACA_COD,ARE_CON_COD,FAM_PRO_COD,TIT_NUM_SEC," +
        "FOR_FEC_OBT,IND_ENV_SEPE_FORM,CCAA_OFR_UNI_COM,CCAA_OFR_FOR_REG," +
        "CCAA_OFR_TIP_ACR,CCAA_OFR_PFC,CCAA_OFR_AUS" + AUD3, ofeSec, tipForCod, nivAcaCod,
        areConCod, famProCod, titNumSec, forFecObt, indEnvSepeForm, ccaaOfrUniCom, ccaaOfrForReg,
        ccaaOfrTipAcr, ccaaOfrPfc, ccaaOfrAus, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferG1Espe(Connection c, String cmaCod, String ofeAno, String ofeNumSec,
      String emaCod, String eplCod, Timestamp ofeFecSit, String ofePueOfe, String uagCodGes,
      String sitOfeCod, String ocuCod, String nivProCod, String relCod, String ambiCod,
      String paiCod, Timestamp uagFecReg, String ofeDisEtt, String uagCodReg, String ccaaOfeTip,
      String ccaaOfeTipPla, String uagCodPreTra, String ofePfe, String ccaaOfeEot,
      String ccaaOfeForPre, String ccaaOfeEst, String ccaaOfeEtgGes, String ccaaOfeEtgReg,
      String ccaaOfeAutgInd, String ccaaOfeGqrId, String ccaaOfeGdgId, String ccaaOfeAutResInd,
      String ofeEurTipOfe, String ccaaOfeEurEst, Timestamp audFec, String audUsrId,
      String audCmaOri) throws SQLException {
    // The offer's reads join its company and employer data, so both must exist (ORA-01403)
    numero(c, "SELECT EPL_COD FROM API_OFER_DATA_ADIC_EMPR_EMPL WHERE EMA_COD = ? AND EPL_COD = ?",
        emaCod, eplCod);
    long ofeSec = insertarId(c, "API_OFER_G1_INT", "OFE_SEC",
        "CMA_COD,OFE_ANO,OFE_NUM_SEC,EMA_COD,EPL_COD,OFE_FEC_SIT,OFE_PUE_OFE," +
        "UAG_COD_GES,SIT_OFE_COD,OCU_COD,NIV_PRO_COD,REL_COD,AMBI_COD,PAI_COD," +
        "UAG_FEC_REG,OFE_DIS_ETT,UAG_COD_REG,CCAA_OFE_TIP,CCAA_OFE_TIP_PLA," +
        "UAG_COD_PRE_TRA,OFE_PFE,CCAA_OFE_EOT,CCAA_OFE_FOR_PRE,CCAA_OFE_EST," +
        "CCAA_OFE_ETG_GES,CCAA_OFE_ETG_REG,CCAA_OFE_AUTG_IND,CCAA_OFE_GQR_ID," +
        "CCAA_OFE_GDG_ID,CCAA_OFE_AUT_RES_IND,OFE_EUR_TIP_OFE,CCAA_OFE_EUR_EST" + AUD3, cmaCod,
        ofeAno, ofeNumSec, emaCod, eplCod, ofeFecSit, ofePueOfe, uagCodGes, sitOfeCod, ocuCod,
        nivProCod, relCod, ambiCod, paiCod, uagFecReg, ofeDisEtt, uagCodReg, ccaaOfeTip,
        ccaaOfeTipPla, uagCodPreTra, ofePfe, ccaaOfeEot, ccaaOfeForPre, ccaaOfeEst, ccaaOfeEtgGes,
        ccaaOfeEtgReg, ccaaOfeAutgInd, ccaaOfeGqrId, ccaaOfeGdgId, ccaaOfeAutResInd, ofeEurTipOfe,
        ccaaOfeEurEst, audFec, audUsrId, audCmaOri);
    // Rows every offer has from its creation: level indicators at 0 and its first situation
    insertar(c, "API_OFER_INDI_NIVE_INT", "OFE_SEC", ofeSec);
    insertar(c, "API_OFER_INDI_NIVE_SICA_INT", "OFE_SEC", ofeSec);
    insertar(c, "API_HIST_OFER_SITU_INT", "OFE_SEC,SIT_OFE_COD" + AUD3, ofeSec, sitOfeCod, audFec,
        audUsrId, audCmaOri);
    return ofeSec;
  }

  public static long altaOferGestComp(Connection c, String ofeSec, String ogcAmbId,
      String ogcCarPre, String ogcComCit, String ogcInsGet, Timestamp audFec, String audUsrId,
      String audCmaOri) throws SQLException {
    return insertarId(c, "API_OFER_GEST_COMP", "OGC_ID",
        "OFE_SEC,OGC_AMB_ID,OGC_CAR_PRE,OGC_COM_CIT,OGC_INS_GET" + AUD3, ofeSec, ogcAmbId,
        ogcCarPre, ogcComCit, ogcInsGet, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferGestCompEntiGest(Connection c, String ogcId, String etgIdGest,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_GEST_COMP_ENTI_GEST", "OGC_ID,ETG_ID_GEST" + AUD3, ogcId,
        etgIdGest, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferGestCompIsla(Connection c, String ogcId, String islCodGest,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_GEST_COMP_ISLA", "OGC_ID,ISL_COD_GEST" + AUD3, ogcId, islCodGest,
        audFec, audUsrId, audCmaOri);
  }

  public static long altaOferGestCompMuni(Connection c, String ogcId, String munCodGest,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_GEST_COMP_MUNI", "OGC_ID,MUN_COD_GEST" + AUD3, ogcId, munCodGest,
        audFec, audUsrId, audCmaOri);
  }

  public static long altaOferGestCompProv(Connection c, String ogcId, String prvCodGest,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_GEST_COMP_PROV", "OGC_ID,PRV_COD_GEST" + AUD3, ogcId, prvCodGest,
        audFec, audUsrId, audCmaOri);
  }

  public static long altaOferGestCompSupr(Connection c, String ogcId, String sprCodGest,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_GEST_COMP_SUPR", "OGC_ID,SPR_COD_GEST" + AUD3, ogcId, sprCodGest,
        audFec, audUsrId, audCmaOri);
  }

  public static long altaOferGestCompTipoCent(Connection c, String ogcId, String eggCodGest,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_GEST_COMP_TIPO_CENT", "OGC_ID,EGG_COD_GEST" + AUD3, ogcId,
        eggCodGest, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferIdio(Connection c, String ofeSec, String idiCod, String idiConCod,
      String niveLecCod, String niveEscCod, String niveHabCod, String oidTra, String oidInt,
      String oidDoc, String ccaaIdiLenPro, String ccaaIdiNivGlo, String ccaaIdiInt2Cod,
      String ccaaIdiTra2Cod, String idiCodAus, Timestamp audFec, String audUsrId, String audCmaOri)
      throws SQLException {
    return insertar(c, "API_OFER_IDIO_INT",
        "OFE_SEC,IDI_COD,IDI_CON_COD,NIVE_LEC_COD,NIVE_ESC_COD,NIVE_HAB_COD," +
        "OID_TRA,OID_INT,OID_DOC,CCAA_IDI_LEN_PRO,CCAA_IDI_NIV_GLO," +
        "CCAA_IDI_INT2_COD,CCAA_IDI_TRA2_COD,IDI_COD_AUS" + AUD3, ofeSec, idiCod, idiConCod,
        niveLecCod, niveEscCod, niveHabCod, oidTra, oidInt, oidDoc, ccaaIdiLenPro, ccaaIdiNivGlo,
        ccaaIdiInt2Cod, ccaaIdiTra2Cod, idiCodAus, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferInfo(Connection c, String ofeSec, String infConCod,
      String ccaaOinfNiv, String ccaaOinfTipAcr, String infConCodAus, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_INFO_INT",
        "OFE_SEC,INF_CON_COD,CCAA_OINF_NIV,CCAA_OINF_TIP_ACR,INF_CON_COD_AUS" + AUD3, ofeSec,
        infConCod, ccaaOinfNiv, ccaaOinfTipAcr, infConCodAus, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferItin(Connection c, String ofeSec, String ccaaMunItiCod,
      String ccaaPrvItiCod, Timestamp audFec, String audUsrId, String audCmaOri)
      throws SQLException {
    return insertarId(c, "API_OFER_ITIN_INT", "OIT_NUM_SEC",
        "OFE_SEC,CCAA_MUN_ITI_COD,CCAA_PRV_ITI_COD" + AUD3, ofeSec, ccaaMunItiCod, ccaaPrvItiCod,
        audFec, audUsrId, audCmaOri);
  }

  public static long altaOferMuni(Connection c, String ofeSec, String ccaaMunCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_MUNI_INT", "OFE_SEC,CCAA_MUN_COD" + AUD3, ofeSec, ccaaMunCod,
        audFec, audUsrId, audCmaOri);
  }

  public static long altaOferOcupAlte(Connection c, String ofeSec, String ocuAltCod,
      String nivProCodOcup, String indEnvSepeOcup, String nivProAltCodOcup, String ccaaOoaExp,
      String ccaaOoaGraEmp, String ccaaOoaNivPri, Timestamp audFec, String audUsrId,
      String audCmaOri) throws SQLException {
    return insertarId(c, "API_OFER_OCUP_ALTE_INT", "OOA_NUM_SEC",
        "OFE_SEC,OCU_ALT_COD,NIV_PRO_COD_OCUP,IND_ENV_SEPE_OCUP," +
        "NIV_PRO_ALT_COD_OCUP,CCAA_OOA_EXP,CCAA_OOA_GRA_EMP,CCAA_OOA_NIV_PRI" + AUD3, ofeSec,
        ocuAltCod, nivProCodOcup, indEnvSepeOcup, nivProAltCodOcup, ccaaOoaExp, ccaaOoaGraEmp,
        ccaaOoaNivPri, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferPermCond(Connection c, String ofeSec, String prmCod,
      String indEnvSepePerm, String prmCodAus, Timestamp audFec, String audUsrId, String audCmaOri)
      throws SQLException {
    return insertarId(c, "API_OFER_PERM_COND_INT", "PRM_NUM_SEC",
        "OFE_SEC,PRM_COD,IND_ENV_SEPE_PERM,PRM_COD_AUS" + AUD3, ofeSec, prmCod, indEnvSepePerm,
        prmCodAus, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferPlan(Connection c, String plaCod, String plaDes, Timestamp plaFecIni,
      Timestamp plaFecFin, String etgId, Timestamp audFec, String audUsrId, String audCmaOri)
      throws SQLException {
    return insertar(c, "API_OFER_PLAN_INT", "PLA_COD,PLA_DES,PLA_FEC_INI,PLA_FEC_FIN,ETG_ID" +
        AUD3, plaCod, plaDes, plaFecIni, plaFecFin, etgId, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferPlanCamp(Connection c, String plaCod, String opgCod, String camIdPla,
      String valValPla, Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_PLAN_CAMP_INT", "PLA_COD,OPG_COD,CAM_ID_PLA,VAL_VAL_PLA" + AUD3,
        plaCod, opgCod, camIdPla, valValPla, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferPlanGrup(Connection c, String opgCod, String plaCod, String opgDes,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_PLAN_GRUP_INT", "OPG_COD,PLA_COD,OPG_DES" + AUD3, opgCod, plaCod,
        opgDes, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferQCole(Connection c, String ofeSec, String ccaaQCol,
      String ccaaQSubCol, Timestamp audFec, String audUsrId, String audCmaOri)
      throws SQLException {
    return insertar(c, "API_OFER_Q_COLE_INT", "OFE_SEC,CCAA_Q_COL,CCAA_Q_SUB_COL" + AUD3, ofeSec,
        ccaaQCol, ccaaQSubCol, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferRelaTipoDifuCa(Connection c, String ccaaOrtcTipDif, String camIdRela,
      Timestamp ccaaOrtcFecIniVig, String ccaaOrtcLitRela, Timestamp ccaaOrtcFecFinVig,
      String ordCampTextDifu, Timestamp audFec, String audUsrId, String audCmaOri)
      throws SQLException {
    return insertar(c, "API_OFER_RELA_TIPO_DIFU_CAMP",
        "CCAA_ORTC_TIP_DIF,CAM_ID_RELA,CCAA_ORTC_FEC_INI_VIG," +
        "CCAA_ORTC_LIT_RELA,CCAA_ORTC_FEC_FIN_VIG,ORD_CAMP_TEXT_DIFU" + AUD3, ccaaOrtcTipDif,
        camIdRela, ccaaOrtcFecIniVig, ccaaOrtcLitRela, ccaaOrtcFecFinVig, ordCampTextDifu, audFec,
        audUsrId, audCmaOri);
  }

  public static long altaOferServInic(Connection c, String ofeSec, String ccaaSrviCod,
      String ccaaSrviEsp, String ccaaSrviForReq, String ccaaSrviAreCon, String ccaaSrviFamPro,
      String ccaaSrviAus, Timestamp ccaaSrviPerFecIni, Timestamp ccaaSrviPerFecFin,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertarId(c, "API_OFER_SERV_INIC_INT", "SRVI_ID",
        "OFE_SEC,CCAA_SRVI_COD,CCAA_SRVI_ESP,CCAA_SRVI_FOR_REQ," +
        "CCAA_SRVI_ARE_CON,CCAA_SRVI_FAM_PRO,CCAA_SRVI_AUS," +
        "CCAA_SRVI_PER_FEC_INI,CCAA_SRVI_PER_FEC_FIN" + AUD3, ofeSec, ccaaSrviCod, ccaaSrviEsp,
        ccaaSrviForReq, ccaaSrviAreCon, ccaaSrviFamPro, ccaaSrviAus, ccaaSrviPerFecIni,
        ccaaSrviPerFecFin, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferServOfer2(Connection c, String ofeSec, String ccaaSrvo2Cod,
      String ccaaSrvo2Esp, String ccaaSrvo2ForReq, String ccaaSrvo2AreCon, String ccaaSrvo2FamPro,
      String ccaaSrvo2Aus, Timestamp ccaaSrvo2PerFecIni, Timestamp ccaaSrvo2PerFecFin,
      String ccaaSrvo2MotRec, Timestamp audFec, String audUsrId, String audCmaOri)
      throws SQLException {
    return insertarId(c, "API_OFER_SERV_OFER2_INT", "SRVO2_ID",
        "OFE_SEC,CCAA_SRVO2_COD,CCAA_SRVO2_ESP,CCAA_SRVO2_FOR_REQ," +
        "CCAA_SRVO2_ARE_CON,CCAA_SRVO2_FAM_PRO,CCAA_SRVO2_AUS," +
        "CCAA_SRVO2_PER_FEC_INI,CCAA_SRVO2_PER_FEC_FIN,CCAA_SRVO2_MOT_REC" + AUD3, ofeSec,
        ccaaSrvo2Cod, ccaaSrvo2Esp, ccaaSrvo2ForReq, ccaaSrvo2AreCon, ccaaSrvo2FamPro,
        ccaaSrvo2Aus, ccaaSrvo2PerFecIni, ccaaSrvo2PerFecFin, ccaaSrvo2MotRec, audFec, audUsrId,
        audCmaOri);
  }

  public static long altaOferServOfre(Connection c, String ofeSec, String ccaaSrvoCod,
      String ccaaSrvoEsp, String ccaaSrvoForReq, String ccaaSrvoRes, String ccaaSrvoMotRec,
      String ccaaOfeSrvoAus, Timestamp ccaaSrvoPerFecIni, Timestamp ccaaSrvoPerFecFin,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertarId(c, "API_OFER_SERV_OFRE_INT", "SRVO_ID",
        "OFE_SEC,CCAA_SRVO_COD,CCAA_SRVO_ESP,CCAA_SRVO_FOR_REQ,CCAA_SRVO_RES," +
        "CCAA_SRVO_MOT_REC,CCAA_OFE_SRVO_AUS,CCAA_SRVO_PER_FEC_INI," + "CCAA_SRVO_PER_FEC_FIN" +
        AUD3, ofeSec, ccaaSrvoCod, ccaaSrvoEsp, ccaaSrvoForReq, ccaaSrvoRes, ccaaSrvoMotRec,
        ccaaOfeSrvoAus, ccaaSrvoPerFecIni, ccaaSrvoPerFecFin, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferServRequ(Connection c, String ofeSec, String ccaaSrvrCod,
      String ccaaSrvrEsp, String ccaaSrvrForReq, String ccaaSrvrAreCon, String ccaaSrvrFamPro,
      String ccaaSrvrCodAus, Timestamp ccaaSrvrPerFecIni, Timestamp ccaaSrvrPerFecFin,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertarId(c, "API_OFER_SERV_REQU_INT", "SRVR_ID",
        "OFE_SEC,CCAA_SRVR_COD,CCAA_SRVR_ESP,CCAA_SRVR_FOR_REQ," +
        "CCAA_SRVR_ARE_CON,CCAA_SRVR_FAM_PRO,CCAA_SRVR_COD_AUS," +
        "CCAA_SRVR_PER_FEC_INI,CCAA_SRVR_PER_FEC_FIN" + AUD3, ofeSec, ccaaSrvrCod, ccaaSrvrEsp,
        ccaaSrvrForReq, ccaaSrvrAreCon, ccaaSrvrFamPro, ccaaSrvrCodAus, ccaaSrvrPerFecIni,
        ccaaSrvrPerFecFin, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferTaul(Connection c, String ofeSec, String ccaaTauOcu,
      String ccaaTauOcuIndOfe, String ccaaTauDesPueTra, String ccaaTauUbiPueTra,
      String ccaaTauUbiPueTraIndOfe, String ccaaTauImp, String ccaaTauSex, String ccaaTauSexIndOfe,
      String ccaaTauSexIndImp, String ccaaTauEda, String ccaaTauEdaIndOfe, String ccaaTauEdaIndImp,
      String ccaaTauNivPro, String ccaaTauNivProIndOfe, String ccaaTauNivProIndImp,
      String ccaaTauNivFor, String ccaaTauNivForIndOfe, String ccaaTauNivForIndImp,
      String ccaaTauTit, String ccaaTauTitIndOfe, String ccaaTauTitIndImp, String ccaaTauConInf,
      String ccaaTauConInfIndOfe, String ccaaTauConInfIndImp, String ccaaTauCarPro,
      String ccaaTauCarProIndOfe, String ccaaTauCarProIndImp, String ccaaTauIdi,
      String ccaaTauIdiIndOfe, String ccaaTauIdiIndImp, String ccaaTauExpOcu,
      String ccaaTauExpOcuIndOfe, String ccaaTauExpOcuIndImp, String ccaaTauPerCon,
      String ccaaTauPerConIndOfe, String ccaaTauPerCondIndImp, String ccaaTauDisVia,
      String ccaaTauDisViaIndOfe, String ccaaTauDisViaIndImp, String ccaaTauTipCon,
      String ccaaTauTipConIndOfe, String ccaaTauDurCon, String ccaaTauDurConIndOfe,
      String ccaaTauSue, String ccaaTauSueIndOfe, String ccaaTauNumPag, String ccaaTauHor,
      String ccaaTauHorIndOfe, String ccaaTauTur, String ccaaTauTurIndImp, String ccaaTauTar,
      String ccaaTauIdiCa, String ccaaTauIdiCaIndOfe, String ccaaTauIdiCaIndImp,
      String ccaaTauCerPro, String ccaaTauCerProIndOfe, String ccaaTauCerProIndImp,
      String ccaaTauUniCom, String ccaaTauUniComIndOfe, String ccaaTauUniComIndImp,
      String ccaaTauDesPueTraDifEst, String ccaaTauIdeEur, String ccaaTauProSelEur,
      Timestamp audFec, String audUsrId) throws SQLException {
    return insertar(c, "API_OFER_TAUL_INT",
        "OFE_SEC,CCAA_TAU_OCU,CCAA_TAU_OCU_IND_OFE,CCAA_TAU_DES_PUE_TRA," +
        "CCAA_TAU_UBI_PUE_TRA,CCAA_TAU_UBI_PUE_TRA_IND_OFE,CCAA_TAU_IMP," +
        "CCAA_TAU_SEX,CCAA_TAU_SEX_IND_OFE,CCAA_TAU_SEX_IND_IMP,CCAA_TAU_EDA," +
        "CCAA_TAU_EDA_IND_OFE,CCAA_TAU_EDA_IND_IMP,CCAA_TAU_NIV_PRO," +
        "CCAA_TAU_NIV_PRO_IND_OFE,CCAA_TAU_NIV_PRO_IND_IMP,CCAA_TAU_NIV_FOR," +
        "CCAA_TAU_NIV_FOR_IND_OFE,CCAA_TAU_NIV_FOR_IND_IMP,CCAA_TAU_TIT," +
        "CCAA_TAU_TIT_IND_OFE,CCAA_TAU_TIT_IND_IMP,CCAA_TAU_CON_INF," +
        "CCAA_TAU_CON_INF_IND_OFE,CCAA_TAU_CON_INF_IND_IMP,CCAA_TAU_CAR_PRO," +
        "CCAA_TAU_CAR_PRO_IND_OFE,CCAA_TAU_CAR_PRO_IND_IMP,CCAA_TAU_IDI," +
        "CCAA_TAU_IDI_IND_OFE,CCAA_TAU_IDI_IND_IMP,CCAA_TAU_EXP_OCU," +
        "CCAA_TAU_EXP_OCU_IND_OFE,CCAA_TAU_EXP_OCU_IND_IMP,CCAA_TAU_PER_CON," +
        "CCAA_TAU_PER_CON_IND_OFE,CCAA_TAU_PER_COND_IND_IMP,CCAA_TAU_DIS_VIA," +
        "CCAA_TAU_DIS_VIA_IND_OFE,CCAA_TAU_DIS_VIA_IND_IMP,CCAA_TAU_TIP_CON," +
        "CCAA_TAU_TIP_CON_IND_OFE,CCAA_TAU_DUR_CON,CCAA_TAU_DUR_CON_IND_OFE," +
        "CCAA_TAU_SUE,CCAA_TAU_SUE_IND_OFE,CCAA_TAU_NUM_PAG,CCAA_TAU_HOR," +
        "CCAA_TAU_HOR_IND_OFE,CCAA_TAU_TUR,CCAA_TAU_TUR_IND_IMP,CCAA_TAU_TAR," +
        "CCAA_TAU_IDI_CA,CCAA_TAU_IDI_CA_IND_OFE,CCAA_TAU_IDI_CA_IND_IMP," +
        "CCAA_TAU_CER_PRO,CCAA_TAU_CER_PRO_IND_OFE,CCAA_TAU_CER_PRO_IND_IMP," +
        "CCAA_TAU_UNI_COM,CCAA_TAU_UNI_COM_IND_OFE,CCAA_TAU_UNI_COM_IND_IMP," +
        "CCAA_TAU_DES_PUE_TRA_DIF_EST,CCAA_TAU_IDE_EUR,CCAA_TAU_PRO_SEL_EUR" + AUD2, ofeSec,
        ccaaTauOcu, ccaaTauOcuIndOfe, ccaaTauDesPueTra, ccaaTauUbiPueTra, ccaaTauUbiPueTraIndOfe,
        ccaaTauImp, ccaaTauSex, ccaaTauSexIndOfe, ccaaTauSexIndImp, ccaaTauEda, ccaaTauEdaIndOfe,
        ccaaTauEdaIndImp, ccaaTauNivPro, ccaaTauNivProIndOfe, ccaaTauNivProIndImp, ccaaTauNivFor,
        ccaaTauNivForIndOfe, ccaaTauNivForIndImp, ccaaTauTit, ccaaTauTitIndOfe, ccaaTauTitIndImp,
        ccaaTauConInf, ccaaTauConInfIndOfe, ccaaTauConInfIndImp, ccaaTauCarPro,
        ccaaTauCarProIndOfe, ccaaTauCarProIndImp, ccaaTauIdi, ccaaTauIdiIndOfe, ccaaTauIdiIndImp,
        ccaaTauExpOcu, ccaaTauExpOcuIndOfe, ccaaTauExpOcuIndImp, ccaaTauPerCon,
        ccaaTauPerConIndOfe, ccaaTauPerCondIndImp, ccaaTauDisVia, ccaaTauDisViaIndOfe,
        ccaaTauDisViaIndImp, ccaaTauTipCon, ccaaTauTipConIndOfe, ccaaTauDurCon,
        ccaaTauDurConIndOfe, ccaaTauSue, ccaaTauSueIndOfe, ccaaTauNumPag, ccaaTauHor,
        ccaaTauHorIndOfe, ccaaTauTur, ccaaTauTurIndImp, ccaaTauTar, ccaaTauIdiCa,
        ccaaTauIdiCaIndOfe, ccaaTauIdiCaIndImp, ccaaTauCerPro, ccaaTauCerProIndOfe,
        ccaaTauCerProIndImp, ccaaTauUniCom, ccaaTauUniComIndOfe, ccaaTauUniComIndImp,
        ccaaTauDesPueTraDifEst, ccaaTauIdeEur, ccaaTauProSelEur, audFec, audUsrId);
  }

  public static long altaOferUnitComp(Connection c, String ofeSec, String ucCod, String ucCodAus,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_UNIT_COMP_INT", "OFE_SEC,UC_COD,UC_COD_AUS" + AUD3, ofeSec, ucCod,
        ucCodAus, audFec, audUsrId, audCmaOri);
  }

  public static long altaOferVehi(Connection c, String ofeSec, String vehCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return insertar(c, "API_OFER_VEHI_INT", "OFE_SEC,VEH_COD" + AUD3, ofeSec, vehCod, audFec,
        audUsrId, audCmaOri);
  }

  public static long borrOferCapa(Connection c, String ofeSec, String capCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_CAPA_INT WHERE OFE_SEC = ? AND CAP_COD = ?", ofeSec,
        capCod);
  }

  public static long borrOferCarn(Connection c, String ofeSec, String carCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_CARN_INT WHERE OFE_SEC = ? AND CAR_COD = ?", ofeSec,
        carCod);
  }

  public static long borrOferCertProf(Connection c, String ofeSec, String cpCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_CERT_PROF_INT WHERE OFE_SEC = ? AND CP_COD = ?",
        ofeSec, cpCod);
  }

  public static long borrOferColeProt(Connection c, String ofeSec, String colCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_COLE_PROT_INT WHERE OFE_SEC = ? AND COL_COD = ?",
        ofeSec, colCod);
  }

  public static long borrOferConoEspe(Connection c, String ofeSec, String coeCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_CONO_ESPE_INT WHERE OFE_SEC = ? AND COE_COD = ?",
        ofeSec, coeCod);
  }

  public static long borrOferCritOrde(Connection c, String ofeSec, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_CRIT_ORDE_INT WHERE OFE_SEC = ?", ofeSec);
  }

  public static long borrOferCritOrdeCole(Connection c, String ofeSec, String copCod,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_CRIT_ORDE_COLE_INT WHERE OFE_SEC = ? AND " +
        "COP_COD = NVL(?, COP_COD)", ofeSec, copCod);
  }

  public static long borrOferCritOrdeColePrio(Connection c, String ofeSec, String copCodPrio,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_CRIT_ORDE_COPR_INT WHERE OFE_SEC = ? AND " +
        "COP_COD_PRIO = NVL(?, COP_COD_PRIO)", ofeSec, copCodPrio);
  }

  public static long borrOferCritSele(Connection c, String ofeSec, String criId, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_CRIT_SELE_INT WHERE OFE_SEC = ? AND CRI_ID = ?",
        ofeSec, criId);
  }

  public static long borrOferDifuAutoEntiGest(Connection c, String odaId, String etgIdDifu,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_DIFU_AUTO_ENTI_INT WHERE ODA_ID = ? AND " +
        "ETG_ID_DIFU = ?", odaId, etgIdDifu);
  }

  public static long borrOferDifuAutoSupr(Connection c, String odaId, String sprCodDifu,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_DIFU_AUTO_SUPR_INT WHERE ODA_ID = ? AND " +
        "SPR_COD_DIFU = ?", odaId, sprCodDifu);
  }

  public static long borrOferDifuAutoGrupDato(Connection c, String odaId, String camId,
      String valVal, Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_DIFU_AUTO_GRUP_DATO WHERE ODA_ID = ? AND " +
        "CAM_ID = NVL(?, CAM_ID) AND VAL_VAL = NVL(?, VAL_VAL)", odaId, camId, valVal);
  }

  public static long borrOferDifuAutoMuni(Connection c, String odaId, String munCodDifu,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_DIFU_AUTO_MUNI_INT WHERE ODA_ID = ? AND " +
        "MUN_COD_DIFU = ?", odaId, munCodDifu);
  }

  public static long borrOferDifuAutoProv(Connection c, String odaId, String prvCodDifu,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_DIFU_AUTO_PROV_INT WHERE ODA_ID = ? AND " +
        "PRV_COD_DIFU = ?", odaId, prvCodDifu);
  }

  public static long borrOferDifuAutoTipoCent(Connection c, String odaId, String eggCodDifu,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_DIFU_AUTO_TICE_INT WHERE ODA_ID = ? AND " +
        "EGG_COD_DIFU = ?", odaId, eggCodDifu);
  }

  public static long borrOferDireSele(Connection c, String ofeSec, String odsNumSec,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_DIRE_SELE_INT WHERE OFE_SEC = ? AND " +
        "ODS_NUM_SEC = ?", ofeSec, odsNumSec);
  }

  public static long borrOferDisc(Connection c, String ofeSec, String disCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_DISC_INT WHERE OFE_SEC = ? AND DIS_COD = ?", ofeSec,
        disCod);
  }

  public static long borrOferEntiCurr(Connection c, String oecCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_ENTI_CURR_INT WHERE OEC_COD = ?", oecCod);
  }

  public static long borrOferEntiCurrOfer(Connection c, String oeoCod, String ofeSec,
      Timestamp audFec, String audUsrId) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_ENTI_CURR_OFER_INT WHERE OEO_COD = ? AND " +
        "OFE_SEC = ?", oeoCod, ofeSec);
  }

  public static long borrOferEntiCurrTpof(Connection c, String oetCod, String oetTipOfe,
      Timestamp audFec, String audUsrId) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_ENTI_CURR_TPOF_INT WHERE OET_COD = ? AND " +
        "OET_TIP_OFE = ?", oetCod, oetTipOfe);
  }

  public static long borrOferEspeForm(Connection c, String ofeSec, String espForFoCod,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_ESPE_FORM_INT WHERE OFE_SEC = ? AND " +
        "ESP_FOR_FO_COD = ?", ofeSec, espForFoCod);
  }

  public static long borrOferFormRegl(Connection c, String ofeSec, String ccaaOfrgTitCod,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_FORM_REGL_INT WHERE OFE_SEC = ? AND " +
        "CCAA_OFRG_TIT_COD = ?", ofeSec, ccaaOfrgTitCod);
  }

  public static long borrOferFormRequ(Connection c, String ofeSec, String forNumSec,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_FORM_REQU_INT WHERE OFE_SEC = ? AND " +
        "FOR_NUM_SEC = ?", ofeSec, forNumSec);
  }

  /**
   * Deletes the offer with its 1:1 rows, its lists and their own lists; its histories and
   * candidates stay.
   */
  public static long borrOferG1(Connection c, String ofeSec, Timestamp audFec, String audUsrId,
      String audCmaOri) throws SQLException {
    for (String[] n : NIETAS)
      for (int i = 2; i < n.length; i++)
        ejecutar(c, "DELETE FROM " + n[i] + " WHERE " + n[0] + " IN (SELECT " + n[0] + " FROM "
            + n[1] + " WHERE OFE_SEC = ?)", ofeSec);
    for (String t : HIJAS)
      ejecutar(c, "DELETE FROM " + t + " WHERE OFE_SEC = ?", ofeSec);
    return ejecutar(c, "DELETE FROM API_OFER_G1_INT WHERE OFE_SEC = ?", ofeSec);
  }

  public static long borrOferIdio(Connection c, String ofeSec, String idiCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_IDIO_INT WHERE OFE_SEC = ? AND IDI_COD = ?", ofeSec,
        idiCod);
  }

  public static long borrOferInfo(Connection c, String ofeSec, String infConCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_INFO_INT WHERE OFE_SEC = ? AND INF_CON_COD = ?",
        ofeSec, infConCod);
  }

  public static long borrOferItin(Connection c, String ofeSec, String oitNumSec, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_ITIN_INT WHERE OFE_SEC = ? AND OIT_NUM_SEC = ?",
        ofeSec, oitNumSec);
  }

  public static long borrOferMuni(Connection c, String ofeSec, String ccaaMunCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_MUNI_INT WHERE OFE_SEC = ? AND CCAA_MUN_COD = ?",
        ofeSec, ccaaMunCod);
  }

  public static long borrOferOcupAlte(Connection c, String ofeSec, String ooaNumSec,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_OCUP_ALTE_INT WHERE OFE_SEC = ? AND " +
        "OOA_NUM_SEC = ?", ofeSec, ooaNumSec);
  }

  public static long borrOferPermCond(Connection c, String ofeSec, String prmCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_PERM_COND_INT WHERE OFE_SEC = ? AND PRM_COD = ?",
        ofeSec, prmCod);
  }

  public static long borrOferPlan(Connection c, String plaCod, Timestamp audFec, String audUsrId,
      String audCmaOri) throws SQLException {
    // The caller deletes the template alone: its groups and their fields go with it
    ejecutar(c, "DELETE FROM API_OFER_PLAN_CAMP_INT WHERE PLA_COD = ?", plaCod);
    ejecutar(c, "DELETE FROM API_OFER_PLAN_GRUP_INT WHERE PLA_COD = ?", plaCod);
    return ejecutar(c, "DELETE FROM API_OFER_PLAN_INT WHERE PLA_COD = ?", plaCod);
  }

  public static long borrOferPlanCamp(Connection c, String plaCod, String opgCod, String camIdPla,
      Timestamp audFec, String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_PLAN_CAMP_INT WHERE PLA_COD = ? AND " +
        "OPG_COD = ? AND CAM_ID_PLA = NVL(?, CAM_ID_PLA)", plaCod, opgCod, camIdPla);
  }

  public static long borrOferPlanGrup(Connection c, String plaCod, String opgCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_PLAN_GRUP_INT WHERE PLA_COD = ? AND OPG_COD = ?",
        plaCod, opgCod);
  }

  public static long borrOferQCole(Connection c, String ofeSec, String ccaaQCol,
      String ccaaQSubCol, Timestamp audFec, String audUsrId, String audCmaOri)
      throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_Q_COLE_INT WHERE OFE_SEC = ? AND " +
        "CCAA_Q_COL = ? AND CCAA_Q_SUB_COL IS NOT DISTINCT FROM ?", ofeSec, ccaaQCol, ccaaQSubCol);
  }

  public static long borrOferRelaTipoDifuCamp(Connection c, String ccaaOrtcTipDif,
      String camIdRela, Timestamp ccaaOrtcFecIniVig, Timestamp audFec, String audUsrId,
      String audCmaOri) throws SQLException {
    return ejecutar(c,
        "DELETE FROM API_OFER_RELA_TIPO_DIFU_CAMP WHERE CCAA_ORTC_TIP_DIF = ? AND " +
        "CAM_ID_RELA = ? AND CCAA_ORTC_FEC_INI_VIG = ?", ccaaOrtcTipDif, camIdRela,
        ccaaOrtcFecIniVig);
  }

  public static long borrOferServInic(Connection c, String srviId, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_SERV_INIC_INT WHERE SRVI_ID = ?", srviId);
  }

  public static long borrOferServOfer2(Connection c, String srvo2Id, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_SERV_OFER2_INT WHERE SRVO2_ID = ?", srvo2Id);
  }

  public static long borrOferServOfre(Connection c, String srvoId, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_SERV_OFRE_INT WHERE SRVO_ID = ?", srvoId);
  }

  public static long borrOferServRequ(Connection c, String srvrId, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_SERV_REQU_INT WHERE SRVR_ID = ?", srvrId);
  }

  public static long borrOferUnitComp(Connection c, String ofeSec, String ucCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_UNIT_COMP_INT WHERE OFE_SEC = ? AND UC_COD = ?",
        ofeSec, ucCod);
  }

  public static long borrOferVehi(Connection c, String ofeSec, String vehCod, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_VEHI_INT WHERE OFE_SEC = ? AND VEH_COD = ?", ofeSec,
        vehCod);
  }

  public static long borrTodoOferEntiCurrOfer(Connection c, String ofeSec, Timestamp audFec,
      String audUsrId) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_ENTI_CURR_OFER_INT WHERE OFE_SEC = ?", ofeSec);
  }

  public static long borrTodoOferEntiCurrTpof(Connection c, String oetTipOfe, Timestamp audFec,
      String audUsrId) throws SQLException {
    return ejecutar(c, "DELETE FROM API_OFER_ENTI_CURR_TPOF_INT WHERE OET_TIP_OFE = ?", oetTipOfe);
  }

  /** Next sequence number of the community's offers for the year. */
  public static long getOferNumSec(Connection c, String cmaCod, String ofeAno) throws SQLException {
    return numero(c, "SELECT NVL(MAX(OFE_NUM_SEC), 0) + 1 FROM API_OFER_G1_INT WHERE CMA_COD = ? "
        + "AND OFE_ANO = ?", cmaCod, ofeAno);
  }

  /**
   * Writes the date of the last statistical closing: the one row of API_OFER_FEC_CIE_EST, and the
   * constant PKG_OFER.GET_FEC_CIE_EST_OFE, defined again with the date, since it answers the call
   * without parentheses that reads it. The DDL commits the caller's open transaction.
   */
  public static long modiFecCieEstOfe(Connection c, Timestamp fecCieEstOfe) throws SQLException {
    long filas = ejecutar(c, "UPDATE API_OFER_FEC_CIE_EST SET FEC_CIE_EST_OFE = ?", fecCieEstOfe);
    if (filas == 0)
      filas = insertar(c, "API_OFER_FEC_CIE_EST", "FEC_CIE_EST_OFE", fecCieEstOfe);
    try (Statement st = c.createStatement()) {
      st.execute("DROP CONSTANT IF EXISTS PKG_OFER.GET_FEC_CIE_EST_OFE");
      st.execute("CREATE CONSTANT PKG_OFER.GET_FEC_CIE_EST_OFE VALUE TIMESTAMP '" + fecCieEstOfe + "'");
    }
    return filas;
  }

  public static long modiOferEntiCurr(Connection c, String oecCod, String oecRanSup,
      String oecRanInf, String oecNumCurMin, String oecNumCurMax, Timestamp audFec,
      String audUsrId, String audCmaOri) throws SQLException {
    return ejecutar(c, "UPDATE API_OFER_ENTI_CURR_INT SET OEC_RAN_SUP = ?, OEC_RAN_INF = ?, "
        + "OEC_NUM_CUR_MIN = ?, OEC_NUM_CUR_MAX = ?, AUD_FEC = ?, AUD_USR_ID = ?, AUD_CMA_ORI = ? "
        + "WHERE OEC_COD = ?", oecRanSup, oecRanInf, oecNumCurMin, oecNumCurMax, audFec, audUsrId,
        audCmaOri, oecCod);
  }

  public static long modiOferEntiCurrOfer(Connection c, String oeoCod, String ofeSec,
      String oeoRanSup, String oeoRanInf, String oeoNumCurMin, String oeoNumCurMax,
      Timestamp audFec, String audUsrId) throws SQLException {
    return ejecutar(c, "UPDATE API_OFER_ENTI_CURR_OFER_INT SET OFE_SEC = ?, OEO_RAN_SUP = ?, "
        + "OEO_RAN_INF = ?, OEO_NUM_CUR_MIN = ?, OEO_NUM_CUR_MAX = ?, AUD_FEC = ?, AUD_USR_ID = ? "
        + "WHERE OEO_COD = ?", ofeSec, oeoRanSup, oeoRanInf, oeoNumCurMin, oeoNumCurMax, audFec,
        audUsrId, oeoCod);
  }

  public static long modiOferEntiCurrTpof(Connection c, String oetCod, String oetTipOfe,
      String oetRanSup, String oetRanInf, String oetNumCurMin, String oetNumCurMax,
      Timestamp audFec, String audUsrId) throws SQLException {
    return ejecutar(c, "UPDATE API_OFER_ENTI_CURR_TPOF_INT SET OET_TIP_OFE = ?, OET_RAN_SUP = ?, "
        + "OET_RAN_INF = ?, OET_NUM_CUR_MIN = ?, OET_NUM_CUR_MAX = ?, AUD_FEC = ?, AUD_USR_ID = ? "
        + "WHERE OET_COD = ?", oetTipOfe, oetRanSup, oetRanInf, oetNumCurMin, oetNumCurMax, audFec,
        audUsrId, oetCod);
  }

  /**
   * Moves the offers of one employer to another and returns those offers (a REF CURSOR in Oracle).
   * H2 first calls a function that returns a result set on a "columnlist" connection only to learn
   * its columns; that call must change nothing.
   */
  public static ResultSet modificarEplCodOfertas(Connection c, String eplCodOld, String eplCodNew,
      Timestamp audFec, String audUsrId) throws SQLException {
    String sql = "SELECT OFE_SEC, CMA_COD, OFE_ANO, OFE_NUM_SEC FROM ";
    if (c.getMetaData().getURL().startsWith("jdbc:columnlist:"))
      return c.createStatement().executeQuery(sql + "API_OFER_G1_INT WHERE 1 = 0");
    PreparedStatement ps = c.prepareStatement(sql + "FINAL TABLE (UPDATE API_OFER_G1_INT SET "
        + "EPL_COD = ?, AUD_FEC = ?, AUD_USR_ID = ? WHERE EPL_COD = ?)");
    ps.setString(1, eplCodNew);
    ps.setTimestamp(2, audFec);
    ps.setString(3, audUsrId);
    ps.setString(4, eplCodOld);
    return ps.executeQuery();
  }
}
