-- database, user and tables of jdbc.properties; run once as root: mysql < schema.sql
CREATE DATABASE IF NOT EXISTS elrotec DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'elrotec'@'localhost' IDENTIFIED BY 'elrotec';
CREATE USER IF NOT EXISTS 'elrotec'@'127.0.0.1' IDENTIFIED BY 'elrotec';
GRANT ALL PRIVILEGES ON elrotec.* TO 'elrotec'@'localhost';
GRANT ALL PRIVILEGES ON elrotec.* TO 'elrotec'@'127.0.0.1';
USE elrotec;
CREATE TABLE IF NOT EXISTS ipproxy (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	ip VARCHAR(64),
	port INT,
	type VARCHAR(16),
	region VARCHAR(64),
	verifyDate VARCHAR(32),
	responseTime FLOAT,
	status VARCHAR(16)
);
