-- Run by H2 for every new connection (INIT in WEB-INF/jetty-env.xml), so each statement may run again.
CREATE TABLE IF NOT EXISTS SAMPLE_VALUE (
	ID BIGINT AUTO_INCREMENT PRIMARY KEY,
	VAL VARCHAR(100) NOT NULL UNIQUE
);

-- Messages of DatabaseMessageLoader: code, language, kind (E error, I information) and text.
CREATE TABLE IF NOT EXISTS COM_MESSAGE (
	MSG_CD VARCHAR(20) NOT NULL,
	LANG_TYPE_CD VARCHAR(3) NOT NULL,
	MSG_KIND CHAR(1) NOT NULL,
	MSG_TEXT VARCHAR(500) NOT NULL,
	PRIMARY KEY (MSG_CD, LANG_TYPE_CD)
);
INSERT INTO COM_MESSAGE (MSG_CD, LANG_TYPE_CD, MSG_KIND, MSG_TEXT)
SELECT * FROM (VALUES
	('ORA00001', 'ENG', 'E', 'The value is already stored.'),
	('ORA00904', 'ENG', 'E', 'The column name is invalid.'),
	('ORA00918', 'ENG', 'E', 'The column is ambiguously defined.'),
	('ORA00942', 'ENG', 'E', 'The table or view does not exist.'),
	('ORA09999', 'ENG', 'E', 'The database refused the request.'),
	('APP00001', 'ENG', 'I', 'The value $s is stored in $s.')
) WHERE NOT EXISTS (SELECT 1 FROM COM_MESSAGE);
