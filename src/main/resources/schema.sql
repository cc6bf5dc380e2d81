CREATE TABLE IF NOT EXISTS uc_epg_user_account (code VARCHAR PRIMARY KEY, account VARCHAR, user_code VARCHAR,
	status INT, create_time TIMESTAMP, update_time BIGINT);
CREATE TABLE IF NOT EXISTS uc_epg_user_active (account VARCHAR, code VARCHAR);
CREATE TABLE IF NOT EXISTS uc_epg_user_findpwd (account VARCHAR, code VARCHAR);
