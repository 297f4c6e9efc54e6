-- Schema of the offer module's views on H2 (MODE=Oracle); filled by the database issue.

-- ==== Control messages and managing-entity data (net.zenremex.dao.DAOMensControl, local.datos.Entidades) ====
-- One row per control message: its type (for example 'E1', a statistical closing) and date.
CREATE TABLE IF NOT EXISTS API_MENS_CONT (MEC_TIP VARCHAR2(2) NOT NULL, MEC_FEC TIMESTAMP NOT NULL);
-- The managing entity's company name, internal contact e-mail and UAG, read by Entidades.getInfoEntidad.
ALTER TABLE IF EXISTS API_OFER_DATA_ADIC_ENTI_GEST ADD COLUMN IF NOT EXISTS ETG_RAZ_SOC VARCHAR2(100);
ALTER TABLE IF EXISTS API_OFER_DATA_ADIC_ENTI_GEST ADD COLUMN IF NOT EXISTS DEG1_COR_ELE_INT VARCHAR2(100);
ALTER TABLE IF EXISTS API_OFER_DATA_ADIC_ENTI_GEST ADD COLUMN IF NOT EXISTS UAG_COD VARCHAR2(10);
