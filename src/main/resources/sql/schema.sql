-- Run by H2 for every new connection (INIT in WEB-INF/jetty-env.xml), so each statement may run again.
CREATE TABLE IF NOT EXISTS SAMPLE_VALUE (
	ID BIGINT AUTO_INCREMENT PRIMARY KEY,
	VAL VARCHAR(100) NOT NULL UNIQUE
);
