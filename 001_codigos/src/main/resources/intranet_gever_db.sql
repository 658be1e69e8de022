-- Database read by conserto.ConsultaEnderecoDAO: the server address of each operator.
CREATE DATABASE IF NOT EXISTS intranet_gever_db;
USE intranet_gever_db;
CREATE TABLE IF NOT EXISTS operadores_tbl (
    username VARCHAR(64) NOT NULL,
    ip_servidor VARCHAR(64) NOT NULL
);
