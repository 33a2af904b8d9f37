-- Seed rows that a fresh install needs to log in at all: company 1, the system company that the
-- code assumes (code trigo), and its user Admin (password: admin, stored as its MD5 hex as
-- EncryptionUtil.encrypt writes it), the default login of the command-line tools (TestScript).
-- The user id is taken from the user sequence, as addUser takes it.

insert into tsec_cmp_company (cmp_company_id, cmp_company_name, cmp_company_code, cmp_company_type, cmp_directory, cmp_company_url)
values (1, 'trigo', 'trigo', 'T', 'trigo', '');

insert into tsec_scu_user (scu_user_id, scu_active, scu_username, scu_password, scu_first_name, scu_last_name, scu_company_id,
    scu_user_phone, scu_user_address, scu_user_email, scu_user_title, scu_user_fax, scu_log_flag, scu_ldap_flag, scu_notify_email)
values (next value for qsec_scu_user_id, 'Y', 'Admin', '21232f297a57a5a743894a0e4a801fc3', 'Admin', 'Admin', 1,
    '', '', '', '', '', -1, 'N', '');

-- The system user of company 1 that the tools log in as (DatabaseUploader by its id -100001,
-- ExportLocales, ValidateScripts and TestScript by the name trigo_root). Its empty password
-- matches no login.
insert into tsec_scu_user (scu_user_id, scu_active, scu_username, scu_password, scu_first_name, scu_last_name, scu_company_id,
    scu_user_phone, scu_user_address, scu_user_email, scu_user_title, scu_user_fax, scu_log_flag, scu_ldap_flag, scu_notify_email)
values (-100001, 'Y', 'trigo_root', '', 'trigo', 'root', 1,
    '', '', '', '', '', -1, 'N', '');

-- The default object group of company 1, as InsertDefaultObjectGroup -cmp_code=trigo makes it
-- (the setup tools take it as the group of new containers).
insert into tsec_obg_object_group (obg_company_id, obg_id, obg_name, obg_description)
values (1, next value for qsec_obg_id, 'Default', 'Default Access Control Group');

-- The role Admin of company 1 and its user Admin. No tool of the install creates a role
-- (UpdateRoleObjectActions and CreateUser -roles= expect it to exist); its privileges are
-- given by the install steps: GenObjectTypeInfoToDb loads the object types and actions,
-- then UpdateRoleObjectActions -cmp_code=trigo -rolename=Admin -isAdmin=yes grants them all.
insert into tsec_rol_role (rol_company_id, rol_role_id, rol_role_name, rol_role_desc)
values (1, next value for qsec_rol_role_id, 'Admin', 'Admin');

insert into tsec_urm_user_role_map (urm_company_id, urm_user_id, urm_role_id)
select 1, scu_user_id, rol_role_id from tsec_scu_user, tsec_rol_role
where scu_company_id = 1 and scu_username = 'Admin' and rol_company_id = 1 and rol_role_name = 'Admin';
