-- Schema of the offer module's views on H2 (MODE=Oracle); filled by the database issue.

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
