-- The program's database. Load it once, as the database's root: mysql < src/main/sql/schema.sql
CREATE DATABASE IF NOT EXISTS dpcontroller;
CREATE USER IF NOT EXISTS 'dpcontroller'@'localhost' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT ALL PRIVILEGES ON dpcontroller.* TO 'dpcontroller'@'localhost';
USE dpcontroller;
CREATE TABLE IF NOT EXISTS settings (`key` VARCHAR(32) PRIMARY KEY, value VARCHAR(32));
CREATE TABLE IF NOT EXISTS antenna (id INT PRIMARY KEY, name VARCHAR(64));
CREATE TABLE IF NOT EXISTS atu (antenna_id INT, frequency INT, l INT, c INT, k INT, PRIMARY KEY (antenna_id, frequency));
