-- Schema of the offer module's views on H2 (MODE=Oracle); filled by the database issue.

-- ==== Control messages and managing-entity data (net.zenremex.dao.DAOMensControl, local.datos.Entidades) ====
-- One row per control message: its type (for example 'E1', a statistical closing) and date.
CREATE TABLE IF NOT EXISTS API_MENS_CONT (MEC_TIP VARCHAR2(2) NOT NULL, MEC_FEC TIMESTAMP NOT NULL);
-- The managing entity's company name, internal contact e-mail and UAG, read by Entidades.getInfoEntidad.
ALTER TABLE IF EXISTS API_OFER_DATA_ADIC_ENTI_GEST ADD COLUMN IF NOT EXISTS ETG_RAZ_SOC VARCHAR2(100);
ALTER TABLE IF EXISTS API_OFER_DATA_ADIC_ENTI_GEST ADD COLUMN IF NOT EXISTS DEG1_COR_ELE_INT VARCHAR2(100);
ALTER TABLE IF EXISTS API_OFER_DATA_ADIC_ENTI_GEST ADD COLUMN IF NOT EXISTS UAG_COD VARCHAR2(10);
-- ----------------------------------------------------------------------------------------------
-- Candidates (net.zenremex.candidato) and search configuration (net.zenremex.configuracionBusqueda)
-- API_CAND_INT: CAN_ID the candidate; SIT_CAN_COD its situation in the offer (ENV sent to the
-- employer, no result yet; CON the offer was concluded with the send still without result);
-- IND_ENV_SEPE 'S' when its last situation change is to be passed on to SEPE.
ALTER TABLE API_CAND_INT ADD COLUMN IF NOT EXISTS CAN_ID VARCHAR(20);
ALTER TABLE API_CAND_INT ADD COLUMN IF NOT EXISTS SIT_CAN_COD VARCHAR(3);
ALTER TABLE API_CAND_INT ADD COLUMN IF NOT EXISTS IND_ENV_SEPE VARCHAR(1);
ALTER TABLE API_CAND_INT ADD COLUMN IF NOT EXISTS AUD_USR_ID VARCHAR(30);
-- Search-configuration parameters; ACTSISTBLO = 1: the candidates' blocking periods are active.
CREATE TABLE IF NOT EXISTS API_CONF_BUSQ_PARM_EMP (PARM_COD VARCHAR(20) PRIMARY KEY, PARM_VAL VARCHAR(100));
MERGE INTO API_CONF_BUSQ_PARM_EMP KEY (PARM_COD) VALUES ('ACTSISTBLO', '1');
-- ----------------------------------------------------------------------------------------------
-- Tables and columns that only OfertaModificacion needs (not listed in db.md)
-- ----------------------------------------------------------------------------------------------
-- Date of the last run of the job that ends offers in their stay period: one row, written by
-- modicarFechaUltModiOfeFinPeriEsta; what PKG_OFER.get_fec_cie_est_ofe returns.
CREATE TABLE IF NOT EXISTS API_OFER_FEC_CIE_EST (FEC_CIE_EST_OFE TIMESTAMP);
-- Fields of each diffusion type (written by PKG_OFER.ALTA_OFER_RELA_TIPO_DIFU_CA,
-- BORR_OFER_RELA_TIPO_DIFU_CAMP and updateConfiguracionCamposDifusion).
CREATE TABLE IF NOT EXISTS API_OFER_RELA_TIPO_DIFU_CAMP (CCAA_ORTC_TIP_DIF VARCHAR(2), CAM_ID_RELA VARCHAR(50),
  CCAA_ORTC_FEC_INI_VIG TIMESTAMP, CCAA_ORTC_LIT_RELA VARCHAR(250), CCAA_ORTC_FEC_FIN_VIG TIMESTAMP,
  ORD_CAMP_TEXT_DIFU NUMBER(5), AUD_FEC TIMESTAMP, AUD_USR_ID VARCHAR(30), AUD_CMA_ORI VARCHAR(10));
-- Blocking counters of each candidate, raised when an offer is concluded (ContadoresConclusion).
ALTER TABLE IF EXISTS API_CAND_INT ADD COLUMN IF NOT EXISTS CAN_ID VARCHAR(20);
CREATE TABLE IF NOT EXISTS API_CAND_CONT_BLOQ_INT (CAN_ID VARCHAR(20) PRIMARY KEY,
  CON_ADM NUMBER(9) DEFAULT 0 NOT NULL, CON_ENV NUMBER(9) DEFAULT 0 NOT NULL, CON_BOL NUMBER(9) DEFAULT 0 NOT NULL,
  FEC_INI_BLO TIMESTAMP, TIP_ACC VARCHAR(2), AUD_FEC TIMESTAMP, AUD_USR_ID VARCHAR(30), AUD_CMA_ORI VARCHAR(10));
