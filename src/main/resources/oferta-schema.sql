-- Schema of the offer module's views on H2 (MODE=Oracle); filled by the database issue.

-- ---------------------------------------------------------------------------------------------
-- Mass queries (local/OfertaConsultaMasiva): the views and columns only they read.
-- ---------------------------------------------------------------------------------------------
-- What a shared management can name a managing entity by, besides its id and municipality:
-- type of centre, province, supramunicipal area and island.
ALTER TABLE API_OFER_DATA_ADIC_ENTI_GEST ADD COLUMN IF NOT EXISTS EGG_COD VARCHAR2(4000);
ALTER TABLE API_OFER_DATA_ADIC_ENTI_GEST ADD COLUMN IF NOT EXISTS PRV_COD VARCHAR2(4000);
ALTER TABLE API_OFER_DATA_ADIC_ENTI_GEST ADD COLUMN IF NOT EXISTS SPR_COD VARCHAR2(4000);
ALTER TABLE API_OFER_DATA_ADIC_ENTI_GEST ADD COLUMN IF NOT EXISTS ISL_COD VARCHAR2(4000);
-- The offer with its company and employer (CtesOferta.VISTA_G1_EMPR_EMPL).
CREATE VIEW IF NOT EXISTS API_OFER_EMPR_EMPL_INT AS SELECT O.*, E.EMA_NIF, E.EMA_RAZ_SOC, E.CCAA_EMA_CAF,
  E.EMA_CPS_COD, E.EPL_REG_COT, E.EPL_PRO_COT, E.EPL_NUM_COT, E.CCAA_EPL_NOM_COM FROM API_OFER_EURE_INT O
  LEFT JOIN API_OFER_DATA_ADIC_EMPR_EMPL E ON E.EMA_COD = O.EMA_COD AND E.EPL_COD = O.EPL_COD;
-- The same, one row per regional difusion of the offer (CtesOferta.VISTA_G1_EMPR_EMPL_DIFU).
CREATE VIEW IF NOT EXISTS API_OFER_DIFU_CRIT_INT AS SELECT V.*, D.ODA_ID, D.CCAA_ODA_FEC_INI,
  D.CCAA_ODA_FEC_FIN, D.CCAA_ODA_MED_DIF, D.CCAA_ODA_MED_CON
  FROM API_OFER_EMPR_EMPL_INT V JOIN API_OFER_DIFU_AUTO_INT D ON D.OFE_SEC = V.OFE_SEC;
