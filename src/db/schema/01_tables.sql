-- Generated from the table, index and synonym statements of src/main/java/common/gendb
-- (CREATE_STMT etc.), written for MariaDB (lower_case_table_names=1).

create table tapp_req_request
(
    req_id                         bigint,
    req_cmp_id                     bigint,
    req_requester_id               bigint,
    req_approver_id                bigint,
    req_request_date               datetime,
    req_response_date              datetime,
    req_request_txt                varchar(4000),
    req_response_txt               varchar(4000),
    req_status                     char,
    req_type                       varchar(100),
    req_params                     varchar(1000)
) default charset=utf8mb3;

create table taud_alo_audit_log
(
    alo_id                         bigint,
    alo_company_id                 bigint,
    alo_event_name                 varchar(100),
    alo_timestamp                  datetime,
    alo_user_id                    bigint,
    alo_description                varchar(4000)
) default charset=utf8mb3;

create table tbil_bil_billing_info
(
    bil_cmp_id                     bigint,
    bil_usage                      varchar(256),
    bil_rate                       decimal(9,2)
) default charset=utf8mb3;

create table tcnt_cna_container_attributes
(
    cna_company_id                 bigint,
    cna_container_id               bigint,
    cna_name                       varchar(100),
    cna_value                      varchar(800),
    cna_version_id                 bigint,
    cna_next_version_id            bigint
) default charset=utf8mb3;

create table tcnt_cnt_container
(
    cnt_company_id                 bigint,
    cnt_id                         bigint,
    cnt_name                       varchar(100),
    cnt_type                       varchar(100),
    cnt_object_group_id            bigint,
    cnt_container_type             varchar(128)
) default charset=utf8mb3;

create table tcnt_eem_entry_entry_map
(
    eem_company_id                 bigint,
    eem_src_entry_id               bigint,
    eem_src_container_id           bigint,
    eem_dst_entry_id               bigint,
    eem_dst_container_id           bigint,
    eem_version_id                 bigint,
    eem_next_version_id            bigint,
    eem_map_type                   varchar(300)
) default charset=utf8mb3;

create table tcnt_efp_entry_full_paths
(
    efp_company_id                 bigint,
    efp_container_id               bigint not null,
    efp_entry_id                   bigint,
    efp_full_path_type             varchar(100) not null,
    efp_full_path                  varchar(850) not null,
    efp_version_id                 bigint,
    efp_next_version_id            bigint not null,
    constraint efp_0_uk unique (efp_container_id, efp_full_path_type, efp_full_path, efp_next_version_id)
) default charset=utf8mb3;

create table tcnt_ehi_entry_hierarchy
(
    ehi_company_id                 bigint,
    ehi_container_id               bigint,
    ehi_container_type             varchar(100),
    ehi_parent_id                  bigint,
    ehi_child_id                   bigint,
    ehi_version_id                 bigint,
    ehi_next_version_id            bigint
) default charset=utf8mb3;

create table tcnt_ent_entry
(
    ent_company_id                 bigint,
    ent_id                         bigint,
    ent_container_id               bigint not null,
    ent_primary_key                varchar(300) not null,
    ent_version_id                 bigint,
    ent_next_version_id            bigint not null,
    ent_status                     varchar(300),
    ent_collab_info                varchar(3000),
    ent_entry_type                 varchar(128),
    constraint ent_1_uk unique (ent_container_id, ent_primary_key, ent_next_version_id)
) default charset=utf8mb3;

create table tcnt_esa_entry_sys_attr
(
    esa_company_id                 bigint,
    esa_container_id               bigint,
    esa_entry_id                   bigint,
    esa_name                       varchar(100),
    esa_value                      varchar(850),
    esa_version_id                 bigint,
    esa_next_version_id            bigint
) default charset=utf8mb3;

create table tcnt_esm_entry_spec_map
(
    esm_company_id                 bigint,
    esm_cat_tree_id                bigint,
    esm_category_id                bigint,
    esm_spec_id                    bigint,
    esm_filter_container_id        bigint,
    esm_version_id                 bigint,
    esm_next_version_id            bigint
) default charset=utf8mb3;

create table tcnt_eta_entry_attributes
(
    eta_company_id                 bigint,
    eta_container_id               bigint,
    eta_entry_id                   bigint,
    eta_node_id                    bigint,
    eta_value_numeric              decimal(31, 12),
    eta_value_string               varchar(900),
    eta_value_string_search        varchar(750),
    eta_value_date                 datetime,
    eta_version_id                 bigint,
    eta_next_version_id            bigint,
    eta_order                      bigint,
    eta_parent_order               bigint,
    eta_row_order                  bigint,
    eta_mod_user_id                bigint,
    eta_mod_date                   datetime
) default charset=utf8mb3;

create table tcnt_sen_selected_entry
(
    sen_company_id                 bigint,
    sen_selection_id               bigint,
    sen_src_container_id           bigint,
    sen_selected_container_id      bigint,
    sen_entry_id                   bigint,
    sen_get_children               varchar(80)
) default charset=utf8mb3;

create table tctg_agd_attr_group_dyn_node
(
    agd_attr_group_id              bigint not null,
    agd_company_id                 bigint,
    agd_spec_id                    bigint not null,
    agd_node_id                    bigint not null,
    agd_version_id                 bigint,
    agd_next_version_id            bigint not null,
    constraint agd_0_uk unique (agd_attr_group_id, agd_spec_id, agd_node_id, agd_next_version_id)
) default charset=utf8mb3;

create table tctg_agl_attr_group_locale
(
    agl_attr_group_id              bigint not null,
    agl_company_id                 bigint,
    agl_locale                     varchar(100) not null,
    agl_version_id                 bigint,
    agl_next_version_id            bigint not null,
    constraint agl_0_uk unique (agl_attr_group_id, agl_locale, agl_next_version_id)
) default charset=utf8mb3;

create table tctg_agn_attr_group_node
(
    agn_attr_group_id              bigint not null,
    agn_company_id                 bigint,
    agn_spec_id                    bigint not null,
    agn_node_id                    bigint not null,
    agn_included                   char,
    agn_version_id                 bigint,
    agn_next_version_id            bigint not null,
    constraint agn_0_uk unique (agn_attr_group_id, agn_spec_id, agn_node_id, agn_next_version_id)
) default charset=utf8mb3;

create table tctg_atg_attr_group
(
    atg_id                         bigint not null,
    atg_company_id                 bigint not null,
    atg_name                       varchar(140) not null,
    atg_type                       varchar(100),
    atg_description                varchar(3000),
    constraint atg_0_pk primary key (atg_id),
    constraint atg_1_uk unique (atg_company_id, atg_name)
) default charset=utf8mb3;

create table tctg_caa_catalog_attributes
(
    caa_company_id                 bigint,
    caa_catalog_id                 bigint,
    caa_name                       varchar(100),
    caa_value                      varchar(800),
    caa_version_id                 bigint,
    caa_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_cab_category_attributes
(
    cab_company_id                 bigint,
    cab_cat_tree_id                bigint,
    cab_category_id                bigint,
    cab_node_id                    bigint,
    cab_value_numeric              decimal(31, 8),
    cab_value_string               varchar(900),
    cab_value_string_search        varchar(750),
    cab_value_date                 datetime,
    cab_version_id                 bigint,
    cab_next_version_id            bigint,
    cab_order                      bigint,
    cab_parent_order               bigint,
    cab_row_order                  bigint,
    cab_mod_user_id                bigint,
    cab_mod_date                   datetime
) default charset=utf8mb3;

create table tctg_cat_category
(
    cat_company_id                 bigint,
    cat_id                         bigint,
    cat_container_id               bigint not null,
    cat_primary_key                varchar(300) not null,
    cat_version_id                 bigint,
    cat_next_version_id            bigint not null,
    cat_status                     varchar(300),
    cat_collab_info                varchar(3000),
    constraint cat_1_uk unique (cat_container_id, cat_primary_key, cat_next_version_id)
) default charset=utf8mb3;

create table tctg_cce_ctlg_ctlg_export
(
    cce_company_id                 bigint,
    cce_id                         bigint,
    cce_name                       varchar(100),
    cce_type                       varchar(100),
    cce_src_catalog_id             bigint,
    cce_src_selection_id           bigint,
    cce_src_version_id             bigint,
    cce_src_version_id2            bigint,
    cce_dest_catalog_id            bigint,
    cce_spec_map_id                bigint,
    cce_diff_types                 varchar(100),
    cce_job_id                     bigint,
    cce_request_id                 bigint,
    cce_script_path                varchar(256),
    cce_params_doc_path            varchar(3000)
) default charset=utf8mb3;

create table tctg_ccm_category_category_map
(
    ccm_company_id                 bigint,
    ccm_src_cat_tree_id            bigint,
    ccm_src_category_id            bigint,
    ccm_dst_cat_tree_id            bigint,
    ccm_dst_category_id            bigint,
    ccm_version_id                 bigint,
    ccm_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_cfp_cat_full_paths
(
    cfp_company_id                 bigint,
    cfp_cat_tree_id                bigint not null,
    cfp_category_id                bigint,
    cfp_full_path_type             varchar(100) not null,
    cfp_full_path                  varchar(850) not null,
    cfp_version_id                 bigint,
    cfp_next_version_id            bigint not null,
    constraint cfp_0_uk unique (cfp_cat_tree_id, cfp_full_path_type, cfp_full_path, cfp_next_version_id)
) default charset=utf8mb3;

create table tctg_cgm_catalog_catalog_map
(
    cgm_company_id                 bigint,
    cgm_src_ctg_id                 bigint,
    cgm_src_node_id                bigint,
    cgm_dst_ctg_id                 bigint,
    cgm_dst_node_id                bigint,
    cgm_version_id                 bigint,
    cgm_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_chi_category_hierarchy
(
    chi_company_id                 bigint,
    chi_cat_tree_id                bigint,
    chi_parent_id                  bigint,
    chi_child_id                   bigint,
    chi_version_id                 bigint,
    chi_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_cmc_categmap_categories
(
    cmc_company_id                 bigint,
    cmc_detail_id                  bigint,
    cmc_category_id                bigint
) default charset=utf8mb3;

create table tctg_cmd_categmap_detail
(
    cmd_company_id                 bigint,
    cmd_categmap_id                bigint,
    cmd_detail_id                  bigint not null,
    cmd_file_attr                  varchar(300),
    cmd_isregexp                   varchar(5),
    cmd_expression                 varchar(300),
    constraint cmd_0_pk primary key (cmd_detail_id)
) default charset=utf8mb3;

create table tctg_csa_cat_sys_attr
(
    csa_company_id                 bigint,
    csa_cat_tree_id                bigint,
    csa_category_id                bigint,
    csa_name                       varchar(100),
    csa_value                      varchar(850),
    csa_version_id                 bigint,
    csa_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_csm_category_spec_map
(
    csm_company_id                 bigint,
    csm_cat_tree_id                bigint,
    csm_category_id                bigint,
    csm_spec_id                    bigint,
    csm_filter_catalog_id          bigint,
    csm_version_id                 bigint,
    csm_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_cta_categ_tree_attribute
(
    cta_company_id                 bigint,
    cta_cat_tree_id                bigint,
    cta_name                       varchar(100),
    cta_value                      varchar(880),
    cta_version_id                 bigint,
    cta_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_ctg_catalog
(
    ctg_company_id                 bigint not null,
    ctg_id                         bigint not null,
    ctg_name                       varchar(100) not null,
    ctg_type                       varchar(100),
    ctg_object_group_id            bigint,
    constraint ctg_0_pk primary key (ctg_id),
    constraint ctg_1_uk unique (ctg_company_id, ctg_name)
) default charset=utf8mb3;

create table tctg_ctm_categorization_map
(
    ctm_company_id                 bigint,
    ctm_categmap_id                bigint not null,
    ctm_categmap_name              varchar(300),
    ctm_filespec_id                bigint,
    ctm_cattree_id                 bigint,
    ctm_deffile_attr               varchar(300),
    ctm_object_group_id            bigint,
    constraint ctm_0_pk primary key (ctm_categmap_id)
) default charset=utf8mb3;

create table tctg_ctr_category_tree
(
    ctr_company_id                 bigint,
    ctr_id                         bigint,
    ctr_name                       varchar(100),
    ctr_type                       varchar(100),
    ctr_object_group_id            bigint
) default charset=utf8mb3;

create table tctg_dsd_data_source_details
(
    dsd_datasource_id              bigint,
    dsd_company_id                 bigint,
    dsd_name                       varchar(50),
    dsd_value                      varchar(2000)
) default charset=utf8mb3;

create table tctg_dso_data_source
(
    dso_id                         bigint,
    dso_name                       varchar(200),
    dso_company_id                 bigint,
    dso_protocol_id                varchar(30)
) default charset=utf8mb3;

create table tctg_epr_entry_processor_run
(
    epr_run_id                     bigint,
    epr_company_id                 bigint,
    epr_user_id                    bigint,
    epr_type                       varchar(128),
    epr_entry_cnt                  bigint,
    epr_start_time                 datetime,
    epr_completion_time            datetime,
    epr_digest                     varchar(3000),
    epr_status                     char,
    epr_container_type             varchar(128),
    epr_container_id               bigint
) default charset=utf8mb3;

create table tctg_etp_entry_tabbed_pane
(
    etp_company_id                 bigint,
    etp_ctg_view_id                bigint,
    etp_ctg_sub_view_id            bigint,
    etp_tab_id                     bigint,
    etp_tab_name                   varchar(80),
    etp_tab_order                  bigint,
    etp_container_type             varchar(128),
    etp_container_id               bigint
) default charset=utf8mb3;

create table tctg_fee_feed
(
    fee_company_id                 bigint not null,
    fee_feed_id                    bigint,
    fee_name                       varchar(100) not null,
    fee_feed_type                  varchar(30),
    fee_feed_semantics             varchar(30),
    fee_data_source_id             bigint,
    fee_file_spec_id               bigint,
    fee_script_path                varchar(256),
    fee_ctg_id                     bigint,
    fee_spec_map_id                bigint,
    fee_ctr_id                     bigint,
    fee_doc_store_path             varchar(200),
    fee_fetch_job_id               bigint,
    fee_load_job_id                bigint,
    fee_request_id                 bigint,
    fee_charset_name               varchar(200),
    fee_extra_attribs              varchar(4000),
    fee_object_group_id            bigint,
    constraint fee_0_pk primary key (fee_name, fee_company_id)
) default charset=utf8mb3;

create table tctg_fi2_file
(
    fi2_file_id                    bigint,
    fi2_company_id                 bigint,
    fi2_date_created               datetime,
    fi2_type                       char
) default charset=utf8mb3;

create table tctg_fia_file_attribute
(
    fia_file_id                    bigint,
    fia_company_id                 bigint,
    fia_attribute_name             varchar(4000),
    fia_attribute_value            varchar(4000)
) default charset=utf8mb3;

create table tctg_flt_inh_flat_targets
(
    flt_company_id                 bigint,
    flt_rule_id                    bigint,
    flt_src_ctg_id                 bigint,
    flt_src_ctr_id                 bigint,
    flt_attr_group_id              bigint,
    flt_dst_ctg_id                 bigint,
    flt_dst_ctr_id                 bigint,
    flt_dst_ctr_ctg_id             bigint,
    flt_order                      bigint,
    flt_depth                      bigint,
    flt_parent_order               bigint,
    flt_version_id                 bigint,
    flt_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_ftf_fetched_files
(
    ftf_company_id                 bigint,
    ftf_feed_id                    bigint,
    ftf_filename                   varchar(1000),
    ftf_doc_store_path             varchar(1000),
    ftf_date_fetched               datetime
) default charset=utf8mb3;

create table tctg_icm_item_category_map
(
    icm_company_id                 bigint,
    icm_catalog_id                 bigint,
    icm_item_id                    bigint,
    icm_cat_tree_id                bigint,
    icm_category_id                bigint,
    icm_version_id                 bigint,
    icm_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_ita_item_attributes
(
    ita_company_id                 bigint,
    ita_catalog_id                 bigint,
    ita_item_id                    bigint,
    ita_node_id                    bigint,
    ita_value_numeric              decimal(31, 12),
    ita_value_string               varchar(900),
    ita_value_string_search        varchar(750),
    ita_value_date                 datetime,
    ita_version_id                 bigint,
    ita_next_version_id            bigint,
    ita_order                      bigint,
    ita_parent_order               bigint,
    ita_row_order                  bigint,
    ita_mod_user_id                bigint,
    ita_mod_date                   datetime
) default charset=utf8mb3;

create table tctg_itm_item
(
    itm_company_id                 bigint,
    itm_id                         bigint,
    itm_container_id               bigint not null,
    itm_primary_key                varchar(300) not null,
    itm_version_id                 bigint,
    itm_next_version_id            bigint not null,
    itm_status                     varchar(300),
    itm_collab_info                varchar(3000),
    constraint itm_1_uk unique (itm_container_id, itm_primary_key, itm_next_version_id)
) default charset=utf8mb3;

create table tctg_noa_node_attributes
(
    noa_company_id                 bigint,
    noa_spec_id                    bigint,
    noa_node_id                    bigint,
    noa_name                       varchar(100),
    noa_value                      varchar(887),
    noa_order                      bigint,
    noa_version_id                 bigint,
    noa_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_nod_node
(
    nod_company_id                 bigint,
    nod_spec_id                    bigint,
    nod_id                         bigint,
    nod_type                       varchar(100),
    nod_name                       varchar(800),
    nod_version_id                 bigint,
    nod_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_noh_node_hierarchy
(
    noh_company_id                 bigint,
    noh_spec_id                    bigint,
    noh_parent_node_id             bigint,
    noh_child_node_id              bigint,
    noh_order                      bigint,
    noh_version_id                 bigint,
    noh_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_obm_object_map
(
    obm_company_id                 bigint,
    obm_id                         bigint,
    obm_name                       varchar(256),
    obm_type                       varchar(100),
    obm_src_object_id              bigint,
    obm_dst_object_id              bigint,
    obm_version_id                 bigint,
    obm_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_odd_ord_detail
(
    odd_company_id                 bigint,
    odd_ord_id                     bigint,
    odd_catalog_id                 bigint,
    odd_cat_tree_id                bigint,
    odd_parent_id                  bigint,
    odd_child_id                   bigint,
    odd_type                       varchar(100),
    odd_order                      bigint,
    odd_version_id                 bigint,
    odd_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_omd_object_map_detail
(
    omd_company_id                 bigint,
    omd_object_map_id              bigint,
    omd_src_object_id              bigint,
    omd_src_node_id                bigint,
    omd_dst_object_id              bigint,
    omd_dst_node_id                bigint,
    omd_version_id                 bigint,
    omd_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_oms_object_map_scripts
(
    oms_company_id                 bigint,
    oms_object_map_id              bigint,
    oms_dst_object_id              bigint,
    oms_dst_node_id                bigint,
    oms_script_path                varchar(4000),
    oms_version_id                 bigint,
    oms_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_ord_ordering
(
    ord_company_id                 bigint,
    ord_id                         bigint,
    ord_name                       varchar(256),
    ord_catalog_id                 bigint,
    ord_cat_tree_id                bigint
) default charset=utf8mb3;

create table tctg_rgm_rul_group_map
(
    rgm_company_id                 bigint,
    rgm_rule_id                    bigint,
    rgm_attr_group_id              bigint,
    rgm_version_id                 bigint,
    rgm_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_rul_inheritance_rule
(
    rul_company_id                 bigint not null,
    rul_id                         bigint,
    rul_name                       varchar(900) not null,
    rul_src_ctg_id                 bigint,
    rul_src_ctr_id                 bigint,
    rul_collab_id                  bigint not null,
    rul_version_id                 bigint,
    rul_next_version_id            bigint not null,
    constraint rul_0_uk unique (rul_company_id, rul_name, rul_collab_id, rul_next_version_id)
) default charset=utf8mb3;

create table tctg_sca_selected_category
(
    sca_company_id                 bigint,
    sca_selection_id               bigint,
    sca_catalog_id                 bigint,
    sca_cat_tree_id                bigint,
    sca_category_id                bigint
) default charset=utf8mb3;

create table tctg_sel_selection
(
    sel_company_id                 bigint,
    sel_catalog_id                 bigint,
    sel_version_id                 bigint,
    sel_selection_name             varchar(100),
    sel_selection_id               bigint,
    sel_selection_type             char,
    sel_cat_tree_id                bigint,
    sel_hidden_flag                char,
    sel_object_group_id            bigint
) default charset=utf8mb3;

create table tctg_seq_sequence
(
    seq_company_id                 bigint,
    seq_object_id                  bigint not null,
    seq_object_type                varchar(100) not null,
    seq_name                       varchar(900) not null,
    seq_increment                  bigint,
    seq_value                      bigint,
    constraint seq_0_pk primary key (seq_object_id, seq_object_type, seq_name)
) default charset=utf8mb3;

create table tctg_sim_status_image_map
(
    sim_company_id                 bigint,
    sim_object_container_id        bigint,
    sim_object_type                varchar(50),
    sim_status                     varchar(300),
    sim_image_url                  varchar(500)
) default charset=utf8mb3;

create table tctg_sit_selected_item
(
    sit_company_id                 bigint,
    sit_selection_id               bigint,
    sit_cat_tree_id                bigint,
    sit_catalog_id                 bigint,
    sit_item_id                    bigint
) default charset=utf8mb3;

create table tctg_spa_spec_attributes
(
    spa_company_id                 bigint,
    spa_spec_id                    bigint,
    spa_name                       varchar(100),
    spa_value                      varchar(887),
    spa_order                      bigint,
    spa_version_id                 bigint,
    spa_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_spc_specification
(
    spc_company_id                 bigint,
    spc_id                         bigint,
    spc_name                       varchar(100),
    spc_xml                        varchar(3000)
) default charset=utf8mb3;

create table tctg_syn_syndication
(
    syn_company_id                 bigint,
    syn_syndication_id             bigint,
    syn_type                       varchar(100),
    syn_mktplace_spec_id           bigint,
    syn_script_path                varchar(256),
    syn_file_type                  varchar(100),
    syn_catalog_id                 bigint,
    syn_spec_map_id                bigint,
    syn_version_id                 bigint,
    syn_cat_tree_id                bigint,
    syn_version_id_2               bigint,
    syn_diff_types                 varchar(100),
    syn_selection_id               bigint,
    syn_job_id                     bigint,
    syn_distributions              varchar(3000),
    syn_distribution_groups        varchar(3000),
    syn_request_id                 bigint,
    syn_charset_name               varchar(200),
    syn_params_doc_path            varchar(3000),
    syn_name                       varchar(100)
) default charset=utf8mb3;

create table tctg_tar_inheritance_targets
(
    tar_company_id                 bigint,
    tar_rule_id                    bigint,
    tar_dst_ctg_id                 bigint,
    tar_dst_ctr_id                 bigint,
    tar_order                      bigint,
    tar_version_id                 bigint,
    tar_next_version_id            bigint
) default charset=utf8mb3;

create table tctg_tmt_test_multi_row
(
    tmt_company_id                 bigint,
    tmt_catalog_id                 bigint,
    tmt_item_id                    bigint,
    tmt_node_id                    bigint,
    tmt_type                       varchar(100),
    tmt_value_numeric              decimal(31, 8),
    tmt_value_string               varchar(3000),
    tmt_value_date                 datetime,
    tmt_version_id                 bigint,
    tmt_next_version_id            bigint,
    tmt_order                      bigint,
    tmt_parent_order               bigint,
    tmt_row_order                  bigint
) default charset=utf8mb3;

create table tctg_tpa_tabbed_pane_attr
(
    tpa_company_id                 bigint,
    tpa_tab_id                     bigint,
    tpa_attr_group_id              bigint,
    tpa_order                      bigint
) default charset=utf8mb3;

create table tctg_udl_user_defined_logs
(
    udl_company_id                 bigint,
    udl_id                         bigint,
    udl_name                       varchar(3000),
    udl_container_id               bigint,
    udl_container_type             varchar(128),
    udl_description                varchar(3000),
    udl_running_log                char,
    udl_table_name                 varchar(128)
) default charset=utf8mb3;

create table tctg_ule_user_log_entry_
(
    ule_log_entry_id               bigint,
    ule_date                       datetime,
    ule_container_type             varchar(128),
    ule_container_id               bigint,
    ule_entry_type                 varchar(128),
    ule_entry_id                   bigint,
    ule_log                        varchar(3000),
    ule_multi_row_order            bigint
) default charset=utf8mb3;

create table tctg_ver_version
(
    ver_company_id                 bigint,
    ver_object_id                  bigint,
    ver_object_type                varchar(100),
    ver_id                         bigint,
    ver_name                       varchar(100),
    ver_type                       varchar(100),
    ver_date                       datetime
) default charset=utf8mb3;

create table tdis_dgl_distribution_list
(
    dgl_company_id                 bigint,
    dgl_distribution_group_id      bigint,
    dgl_distribution_id            bigint
) default charset=utf8mb3;

create table tdis_dgp_distribution_group
(
    dgp_company_id                 bigint,
    dgp_distribution_group_id      bigint,
    dgp_distribution_group_name    varchar(100)
) default charset=utf8mb3;

create table tdis_dsa_dst_attributes
(
    dsa_company_id                 bigint,
    dsa_distribution_id            bigint,
    dsa_node_id                    bigint,
    dsa_value                      varchar(3000)
) default charset=utf8mb3;

create table tdis_dst_mkt_distribution
(
    dst_company_id                 bigint,
    dst_distribution_id            bigint,
    dst_distribution_name          varchar(100),
    dst_destination                char,
    dst_type                       char,
    dst_email                      varchar(100),
    dst_hostname                   varchar(100),
    dst_userid                     varchar(100),
    dst_password                   varchar(100),
    dst_path                       varchar(500),
    dst_from                       varchar(100),
    dst_to                         varchar(100),
    dst_sub                        varchar(100),
    dst_localpath                  varchar(500)
) default charset=utf8mb3;

create table tdoc_dad_docstore_audit
(
    dad_cmp_id                     bigint,
    dad_user_id                    bigint,
    dad_doc_path                   varchar(1000),
    dad_type                       varchar(128),
    dad_date                       datetime
) default charset=utf8mb3;

create table tdoc_dbl_doc_blob
(
    dbl_cmp_id                     bigint,
    dbl_doc_id                     bigint,
    dbl_blob                       longblob
) default charset=utf8mb3;

create table tdoc_dhi_doc_hierarchy
(
    dhi_cmp_id                     bigint not null,
    dhi_doc_id                     bigint,
    dhi_doc_path                   varchar(1000) not null,
    dhi_doc_real_path              varchar(1000),
    dhi_object_group_id            bigint,
    dhi_system_doc                 varchar(30),
    constraint dhi_0_uk unique (dhi_doc_path, dhi_cmp_id)
) default charset=utf8mb3;

create table tdoc_doa_doc_attributes
(
    doa_cmp_id                     bigint,
    doa_doc_id                     bigint,
    doa_name                       varchar(128),
    doa_value                      varchar(3000)
) default charset=utf8mb3;

create table tdoc_sta_staging_area
(
    sta_cmp_id                     bigint not null,
    sta_id                         bigint,
    sta_name                       varchar(1000) not null,
    constraint sta_0_pk primary key (sta_cmp_id, sta_name)
) default charset=utf8mb3;

create table tevt_aca_actionable_attributes
(
    aca_actionable_id              bigint not null,
    aca_cmp_id                     bigint,
    aca_name                       varchar(100),
    aca_value                      varchar(3000),
    constraint aca_0_pk primary key (aca_actionable_id, aca_name)
) default charset=utf8mb3;

create table tevt_acm_actionable_messages
(
    acm_id                         bigint not null,
    acm_cmp_id                     bigint,
    acm_queue_id                   bigint,
    acm_msg_id                     bigint,
    acm_action                     varchar(100),
    acm_state                      varchar(100),
    acm_type                       varchar(100),
    acm_recipient_type             varchar(100),
    acm_status                     varchar(100),
    acm_time_stamp                 datetime,
    acm_comment                    varchar(3000),
    constraint acm_0_pk primary key (acm_id)
) default charset=utf8mb3;

create table tevt_act_actionables
(
    act_id                         bigint not null,
    act_cmp_id                     bigint,
    act_type                       varchar(100),
    act_desc_sub_id                bigint,
    act_recipient_type             varchar(100),
    act_user_role_id               bigint,
    act_level                      varchar(100),
    act_event_group_name           varchar(25),
    act_event_name                 varchar(200),
    act_param_values               varchar(200),
    act_time_stamp                 datetime,
    act_text                       varchar(4000),
    act_status                     varchar(100),
    constraint act_0_pk primary key (act_id)
) default charset=utf8mb3;

create table tevt_ads_alert_subscription
(
    ads_arl_desc_id                bigint,
    ads_user_id_list               varchar(300),
    ads_cmp_id                     bigint,
    ads_dist_grps                  varchar(300),
    ads_dists                      varchar(300)
) default charset=utf8mb3;

create table tevt_ald_alert_description
(
    ald_arl_desc_id                bigint not null,
    ald_enabled                    char(1),
    ald_user_id                    bigint,
    ald_cmp_id                     bigint,
    ald_event_name                 varchar(100),
    ald_condition                  varchar(1000),
    ald_alert_description          varchar(1000),
    constraint ald_0_pk primary key (ald_arl_desc_id)
) default charset=utf8mb3;

create table tevt_ccp_calendar_cmp_pref
(
    ccp_company_id                 bigint,
    ccp_event_name                 varchar(200)
) default charset=utf8mb3;

create table tevt_qpr_queue_pointer
(
    qpr_dequeue_id                 bigint,
    qpr_pointer                    bigint
) default charset=utf8mb3;

create table tevt_que_queue
(
    que_id                         bigint,
    que_user_id                    bigint,
    que_cmp_id                     bigint,
    que_event_name                 varchar(200),
    que_time_stamp                 datetime,
    que_message                    varchar(4000),
    que_params                     varchar(4000)
) default charset=utf8mb3;

create table tgds_npr_preference
(
    npr_company_id                 bigint,
    npr_rcp_id                     bigint,
    npr_ntf_mode                   varchar(20),
    npr_alert_required             char(1)
) default charset=utf8mb3;

create table tgds_ntf_notification
(
    ntf_company_id                 bigint,
    ntf_id                         bigint,
    ntf_type                       char(1),
    ntf_msg                        varchar(1000),
    ntf_action                     varchar(1000),
    ntf_bo_id                      varchar(100),
    ntf_message_item               varchar(100),
    ntf_bo_type                    varchar(100),
    ntf_source_user_id             bigint,
    ntf_gen_time                   datetime,
    ntf_action_cause               varchar(100),
    ntf_transaction_id             varchar(100),
    ntf_group_id                   varchar(100),
    ntf_status                     varchar(100)
) default charset=utf8mb3;

create table tgds_rcp_recipient
(
    rcp_company_id                 bigint,
    rcp_ntf_id                     bigint,
    rcp_rcp_id                     bigint,
    rcp_rcp_type                   varchar(100),
    rcp_ntf_status                 varchar(100)
) default charset=utf8mb3;

create table torg_com_category_org_map
(
    com_company_id                 bigint,
    com_category_id                bigint,
    com_category_tree_id           bigint,
    com_organization_id            bigint,
    com_organization_tree_id       bigint
) default charset=utf8mb3;

create table torg_iom_item_organization_map
(
    iom_company_id                 bigint,
    iom_item_id                    bigint,
    iom_catalog_id                 bigint,
    iom_organization_id            bigint,
    iom_organization_tree_id       bigint
) default charset=utf8mb3;

create table tper_lft_leftnav
(
    lft_window_id                  bigint not null,
    lft_company_id                 bigint not null,
    lft_user_id                    bigint not null,
    lft_module_moniker             varchar(256),
    lft_module_state               varchar(1000),
    lft_window_maximized           char,
    lft_window_prev                bigint not null,
    lft_window_next                bigint not null,
    constraint lft_0_pk primary key (lft_window_id),
    constraint lft_1_uk unique (lft_company_id, lft_user_id, lft_window_prev),
    constraint lft_2_uk unique (lft_company_id, lft_user_id, lft_window_next)
) default charset=utf8mb3;

create table tper_mdl_modules
(
    mdl_module_id                  bigint not null,
    mdl_module_name                varchar(100),
    mdl_width                      char,
    mdl_customizable               char,
    mdl_class_name                 varchar(100),
    constraint mdl_0_pk primary key (mdl_module_id)
) default charset=utf8mb3;

create table tper_pag_pages
(
    pag_company_id                 bigint,
    pag_user_id                    bigint,
    pag_page_id                    bigint not null,
    pag_page_name                  varchar(100),
    constraint pag_0_pk primary key (pag_page_id)
) default charset=utf8mb3;

create table tper_par_params
(
    par_company_id                 bigint,
    par_instance_id                bigint,
    par_display_name               varchar(100),
    par_param_value                varchar(1000)
) default charset=utf8mb3;

create table tper_prf_preferences
(
    prf_company_id                 bigint,
    prf_instance_id                bigint not null,
    prf_page_id                    bigint,
    prf_module_id                  bigint,
    prf_order                      bigint,
    prf_minimized                  bigint,
    constraint prf_0_pk primary key (prf_instance_id)
) default charset=utf8mb3;

create table tper_ucs_user_console_setting
(
    ucs_company_id                 bigint not null,
    ucs_user_id                    bigint not null,
    ucs_console_id                 varchar(100) not null,
    ucs_page_size                  bigint,
    ucs_sort_data                  varchar(1000),
    ucs_search_data                varchar(1000),
    ucs_hide_columns               varchar(1000),
    constraint ucs_0_uk unique (ucs_console_id, ucs_user_id, ucs_company_id)
) default charset=utf8mb3;

create table tpfm_pfi_perf_index
(
    pfi_index                      bigint,
    pfi_info                       varchar(100)
) default charset=utf8mb3;

create table tpfm_pfm_performance
(
    pfm_index                      bigint,
    pfm_nref                       bigint,
    pfm_max                        bigint,
    pfm_min                        bigint,
    pfm_count                      bigint,
    pfm_total                      bigint
) default charset=utf8mb3;

create table tpfm_ppi_profile_info
(
    ppi_company_id                 bigint,
    ppi_user_id                    bigint,
    ppi_profile_id                 bigint,
    ppi_profile_name               varchar(128),
    ppi_start_time                 bigint
) default charset=utf8mb3;

create table tpfm_ppr_profile
(
    ppr_company_id                 bigint,
    ppr_profile_id                 bigint,
    ppr_index                      bigint,
    ppr_start_time                 bigint,
    ppr_depth                      bigint,
    ppr_name                       varchar(128),
    ppr_elapsed_time               bigint,
    ppr_count_iterations           bigint,
    ppr_avg_per_iteration          bigint,
    ppr_min_per_iteration          bigint,
    ppr_max_per_iteration          bigint
) default charset=utf8mb3;

create table tpfm_psd_schedule_detail
(
    psd_company_id                 bigint,
    psd_schedule_index             bigint,
    psd_percent_complete           bigint,
    psd_elapsed_time               bigint
) default charset=utf8mb3;

create table tpfm_psi_profile_schedule_info
(
    psi_company_id                 bigint,
    psi_profile_id                 bigint,
    psi_schedule_index             bigint,
    psi_debug_log_path             varchar(256)
) default charset=utf8mb3;

create table tpgc_mod_module
(
    mod_company_id                 bigint,
    mod_module_id                  bigint,
    mod_module_name                varchar(100),
    mod_width                      char,
    mod_customizable               char,
    mod_class_name                 varchar(100)
) default charset=utf8mb3;

create table tpgc_mxm_maxmin
(
    mxm_company_id                 bigint,
    mxm_user_id                    bigint,
    mxm_instance_id                bigint,
    mxm_maximized                  bigint
) default charset=utf8mb3;

create table tpgc_pfr_preferences
(
    pfr_company_id                 bigint,
    pfr_instance_id                bigint not null,
    pfr_page_id                    bigint,
    pfr_module_id                  bigint,
    pfr_order                      bigint,
    constraint pfr_0_pk primary key (pfr_instance_id)
) default charset=utf8mb3;

create table tpgc_pgc_page_customization
(
    pgc_company_id                 bigint,
    pgc_page_id                    bigint,
    pgc_page_name                  varchar(100)
) default charset=utf8mb3;

create table tpgc_pmr_params
(
    pmr_company_id                 bigint,
    pmr_instance_id                bigint,
    pmr_display_name               varchar(100),
    pmr_param_value                varchar(1000)
) default charset=utf8mb3;

create table tque_mqu_queue
(
    mqu_queue_id                   bigint not null,
    mqu_cmp_id                     bigint,
    mqu_name                       varchar(100) not null,
    mqu_desc                       varchar(2000),
    mqu_protocol                   varchar(50),
    mqu_sync_script_path           varchar(2000),
    constraint mqu_0_pk primary key (mqu_queue_id),
    constraint mqu_1_uk unique (mqu_name)
) default charset=utf8mb3;

create table tque_msd_message_definition
(
    msd_type_id                    bigint,
    msd_cmp_id                     bigint,
    msd_message_type               varchar(256)
) default charset=utf8mb3;

create table tque_msg_message
(
    msg_msg_id                     bigint not null,
    msg_cmp_id                     bigint,
    msg_user_id                    bigint,
    msg_queue_id                   bigint,
    msg_processable                varchar(20),
    msg_status                     varchar(40),
    msg_doc_path                   varchar(1000),
    msg_protocol_rsp_path          varchar(1000),
    msg_app_rsp_path               varchar(1000),
    msg_arrival_time               datetime,
    msg_arrival_info               varchar(100),
    msg_send_pickup_time           datetime,
    msg_sync_completion_time       datetime,
    msg_sync_status_type           varchar(20),
    msg_sync_status                varchar(2000),
    constraint msg_0_pk primary key (msg_msg_id)
) default charset=utf8mb3;

create table tque_mtd_queue_msg_type_detail
(
    mtd_type_id                    bigint,
    mtd_cmp_id                     bigint,
    mtd_attr_name                  varchar(256),
    mtd_value                      varchar(3000)
) default charset=utf8mb3;

create table tque_qmm_queue_message_map
(
    qmm_queue_id                   bigint,
    qmm_msg_type_id                bigint
) default charset=utf8mb3;

create table tque_qtm_que_type_message_map
(
    qtm_queue_type                 varchar(256),
    qtm_msg_type_id                bigint
) default charset=utf8mb3;

create table trpt_rpi_report_instance
(
    rpi_company_id                 bigint,
    rpi_report_instance_id         bigint,
    rpi_type                       varchar(80),
    rpi_name                       varchar(80),
    rpi_destination_id             bigint,
    rpi_job_id                     bigint
) default charset=utf8mb3;

create table tsatt_sat_sattribute
(
    sat_supplier_id                bigint,
    sat_name                       varchar(100),
    sat_value1                     varchar(100),
    sat_value2                     varchar(100)
) default charset=utf8mb3;

create table tsch_scc_completedschedules
(
    scc_schedule_id                bigint,
    scc_schedule_index             bigint,
    scc_return_value               varchar(4000),
    scc_status                     char,
    scc_start_time                 datetime,
    scc_completion_time            datetime,
    scc_company_id                 bigint,
    scc_user_id                    bigint
) default charset=utf8mb3;

create table tsch_sch_schedule
(
    sch_schedule_id                bigint,
    sch_next_running_time          datetime,
    sch_description                varchar(1000),
    sch_sch_type                   char,
    sch_job_id                     bigint,
    sch_time_info                  datetime,
    sch_company_id                 bigint,
    sch_user_id                    bigint,
    sch_enabled                    char
) default charset=utf8mb3;

create table tsch_scj_job
(
    scj_job_id                     bigint,
    scj_description                varchar(1000),
    scj_user_id                    bigint,
    scj_executable                 varchar(100),
    scj_company_id                 bigint,
    scj_recurring                  char
) default charset=utf8mb3;

create table tsch_scp_params
(
    scp_job_id                     bigint,
    scp_company_id                 bigint,
    scp_param_name                 varchar(100),
    scp_param_value                varchar(1000)
) default charset=utf8mb3;

create table tsch_scs_schedulestatus
(
    scs_schedule_id                bigint,
    scs_percent_done               bigint,
    scs_user_id                    bigint,
    scs_company_id                 bigint,
    scs_start_time                 datetime,
    scs_update_time                datetime
) default charset=utf8mb3;

create table tsch_srv_server
(
    srv_port                       bigint,
    srv_server                     varchar(100)
) default charset=utf8mb3;

create table tsch_ssp_schedule_params
(
    ssp_schedule_id                bigint,
    ssp_company_id                 bigint,
    ssp_param_name                 varchar(100),
    ssp_param_value                varchar(1000)
) default charset=utf8mb3;

create table tsec_cap_ctg_access_prv
(
    cap_company_id                 bigint,
    cap_cap_id                     bigint not null,
    cap_attr_group_id              bigint not null,
    cap_viewable                   char,
    constraint cap_0_uk unique (cap_cap_id, cap_attr_group_id)
) default charset=utf8mb3;

create table tsec_cdu_default_view_user
(
    cdu_company_id                 bigint not null,
    cdu_user_id                    bigint not null,
    cdu_object_id                  bigint not null,
    cdu_object_type                varchar(900) not null,
    cdu_view_id                    bigint,
    constraint cdu_0_uk unique (cdu_company_id, cdu_user_id, cdu_object_id, cdu_object_type)
) default charset=utf8mb3;

create table tsec_cma_cap_role_object_map
(
    cma_company_id                 bigint,
    cma_role_id                    bigint not null,
    cma_object_id                  bigint not null,
    cma_object_type                varchar(100) not null,
    cma_cap_id                     bigint not null,
    constraint cma_0_pk primary key (cma_role_id, cma_object_id, cma_object_type),
    constraint cma_1_uk unique (cma_cap_id)
) default charset=utf8mb3;

create table tsec_cmp_company
(
    cmp_company_id                 bigint not null,
    cmp_company_name               varchar(60),
    cmp_company_code               varchar(20),
    cmp_company_type               char,
    cmp_directory                  varchar(1000),
    cmp_company_url                varchar(200),
    constraint cmp_0_pk primary key (cmp_company_id)
) default charset=utf8mb3;

create table tsec_cot_company_attrib
(
    cot_company_id                 bigint,
    cot_attrib_name                varchar(100),
    cot_attrib_value               varchar(3000)
) default charset=utf8mb3;

create table tsec_cvd_ctg_view_detail
(
    cvd_company_id                 bigint,
    cvd_view_id                    bigint,
    cvd_attr_group_id              bigint,
    cvd_sub_view                   bigint,
    cvd_viewable                   char,
    cvd_order                      bigint
) default charset=utf8mb3;

create table tsec_cvi_ctg_view
(
    cvi_company_id                 bigint not null,
    cvi_object_id                  bigint not null,
    cvi_object_type                varchar(100) not null,
    cvi_view_name                  varchar(100) not null,
    cvi_view_id                    bigint,
    constraint cvi_0_uk unique (cvi_company_id, cvi_object_id, cvi_object_type, cvi_view_name)
) default charset=utf8mb3;

create table tsec_lnk_mylinks
(
    lnk_company_id                 bigint not null,
    lnk_user_id                    bigint not null,
    lnk_link                       varchar(200) not null,
    lnk_creation_date              datetime,
    constraint lnk_0_pk primary key (lnk_company_id, lnk_user_id, lnk_link)
) default charset=utf8mb3;

create table tsec_log_useractivity
(
    log_user_id                    bigint,
    log_company_id                 bigint,
    log_page_id                    bigint,
    log_date                       datetime
) default charset=utf8mb3;

create table tsec_lot_login_times
(
    lot_session_id                 bigint,
    lot_user_id                    bigint,
    lot_company_id                 bigint,
    lot_login_time                 datetime,
    lot_logout_time                datetime,
    lot_logout_method              varchar(1),
    lot_service_name               varchar(100)
) default charset=utf8mb3;

create table tsec_oac_object_action
(
    oac_id                         bigint not null,
    oac_name                       varchar(60),
    oac_desc                       varchar(200),
    oac_object_type_id             bigint,
    oac_company_type               char,
    oac_default_obg                char,
    constraint oac_0_pk primary key (oac_id)
) default charset=utf8mb3;

create table tsec_obg_object_group
(
    obg_company_id                 bigint,
    obg_id                         bigint not null,
    obg_name                       varchar(100),
    obg_description                varchar(200),
    constraint obg_0_pk primary key (obg_id)
) default charset=utf8mb3;

create table tsec_obt_object_type
(
    obt_id                         bigint,
    obt_name                       varchar(60),
    obt_desc                       varchar(200),
    obt_default_obg                char
) default charset=utf8mb3;

create table tsec_ogm_object_group_map
(
    ogm_company_id                 bigint,
    ogm_object_group_id            bigint,
    ogm_object_type_id             bigint
) default charset=utf8mb3;

create table tsec_orm_object_group_role_map
(
    orm_company_id                 bigint,
    orm_object_group_id            bigint,
    orm_role_id                    bigint,
    orm_access                     varchar(4000),
    orm_access_order               bigint
) default charset=utf8mb3;

create table tsec_rat_role_attributes
(
    rat_company_id                 bigint,
    rat_role_id                    bigint,
    rat_name                       varchar(100),
    rat_attr_value                 varchar(900),
    rat_row_order                  bigint
) default charset=utf8mb3;

create table tsec_rol_role
(
    rol_company_id                 bigint,
    rol_role_id                    bigint not null,
    rol_role_name                  varchar(100),
    rol_role_desc                  varchar(200),
    constraint rol_0_pk primary key (rol_role_id)
) default charset=utf8mb3;

create table tsec_rsm_role_to_script_map
(
    rsm_company_id                 bigint,
    rsm_role_id                    bigint,
    rsm_script_name                varchar(500)
) default charset=utf8mb3;

create table tsec_scu_user
(
    scu_user_id                    bigint not null,
    scu_active                     char,
    scu_username                   varchar(20) not null,
    scu_password                   varchar(32),
    scu_first_name                 varchar(100),
    scu_last_name                  varchar(100),
    scu_company_id                 bigint not null,
    scu_user_phone                 varchar(20),
    scu_user_address               varchar(200),
    scu_user_email                 varchar(40),
    scu_user_title                 varchar(40),
    scu_user_fax                   varchar(20),
    scu_log_flag                   bigint,
    scu_ldap_flag                  char,
    scu_notify_email               varchar(40),
    constraint scu_0_pk primary key (scu_user_id),
    constraint scu_1_uk unique (scu_username, scu_company_id)
) default charset=utf8mb3;

create table tsec_urm_user_role_map
(
    urm_company_id                 bigint,
    urm_user_id                    bigint,
    urm_role_id                    bigint,
    urm_role_request_flag          char
) default charset=utf8mb3;

create table tsec_ust_user_setting
(
    ust_company_id                 bigint,
    ust_user_id                    bigint,
    ust_user_settable              char,
    ust_setting                    varchar(100),
    ust_instance                   varchar(100),
    ust_value                      varchar(3000)
) default charset=utf8mb3;

create table tsyn_ago_attr_group_detail
(
    ago_attr_group_id              bigint,
    ago_cmp_id                     bigint,
    ago_spec_id                    bigint,
    ago_node_id                    bigint
) default charset=utf8mb3;

create table tsyn_agr_attr_group
(
    agr_attr_group_id              bigint not null,
    agr_cmp_id                     bigint,
    agr_attr_group_name            varchar(100),
    constraint agr_0_pk primary key (agr_attr_group_id)
) default charset=utf8mb3;

create table ttrx_ttp_tradingpartner
(
    ttp_company_id                 bigint not null,
    ttp_gln                        varchar(100) not null,
    ttp_name                       varchar(200),
    constraint ttp_0_pk primary key (ttp_gln, ttp_company_id)
) default charset=utf8mb3;

create table ttrx_txd_transaction_details
(
    txd_company_id                 bigint,
    txd_id                         bigint not null,
    txd_transaction_id             varchar(100),
    txd_entry_id                   varchar(200),
    txd_step_id                    varchar(100),
    txd_transaction_time           datetime,
    txd_date_flag                  char(1),
    txd_version_id                 varchar(100),
    txd_workflow_name              varchar(200),
    txd_step_name                  varchar(200),
    txd_status                     varchar(1000),
    txd_user_action                varchar(100),
    txd_user_id                    bigint,
    txd_type                       varchar(100),
    txd_group_id                   varchar(100),
    txd_group_type                 varchar(100),
    constraint txd_0_pk primary key (txd_id)
) default charset=utf8mb3;

create table ttrx_txi_tradeitem
(
    txi_company_id                 bigint not null,
    txi_gtin                       varchar(100) not null,
    txi_gtin_name                  varchar(200),
    txi_gtin_internal_cat_id       varchar(100),
    txi_gtin_udex_cat_id           varchar(100),
    constraint txi_0_pk primary key (txi_gtin, txi_company_id)
) default charset=utf8mb3;

create table ttrx_txl_tradeitemlink
(
    txl_company_id                 bigint,
    txl_txd_id                     bigint,
    txl_parent_gtin                varchar(100),
    txl_child_gtin                 varchar(100),
    txl_response_vo_path           varchar(1000)
) default charset=utf8mb3;

create table ttrx_txm_transaction_message
(
    txm_company_id                 bigint,
    txm_txd_id                     bigint,
    txm_transaction_id             varchar(100),
    txm_message_id                 varchar(100),
    txm_message_description        varchar(1000),
    txm_message_type               varchar(100),
    txm_gtin                       varchar(100),
    txm_gtin_name                  varchar(100),
    txm_cascade_option             varchar(100),
    txm_data_pool                  varchar(200),
    txm_message_status             varchar(100),
    txm_doc_store_path             varchar(200),
    txm_message_action             varchar(100),
    txm_target_market              varchar(2),
    txm_info_provider              varchar(100),
    txm_ip_name                    varchar(200),
    txm_target_gln                 varchar(100),
    txm_object_type                varchar(100),
    txm_message_source             varchar(100),
    txm_queue_name                 varchar(100),
    txm_gtin_datapool_cat_id       varchar(30)
) default charset=utf8mb3;

create table ttrx_txn_transaction
(
    txn_company_id                 bigint not null,
    txn_transaction_id             varchar(100) not null,
    txn_description                varchar(1000),
    constraint txn_0_pk primary key (txn_transaction_id, txn_company_id)
) default charset=utf8mb3;

create table ttrx_txp_transaction_tp
(
    txp_company_id                 bigint,
    txp_txd_id                     bigint,
    txp_gln                        varchar(100)
) default charset=utf8mb3;

create table ttrxdmd_txf_filter
(
    txf_company_id                 bigint,
    txf_txd_id                     bigint,
    txf_filter_name                varchar(100)
) default charset=utf8mb3;

create table ttrxdmd_txs_subscription
(
    txs_company_id                 bigint,
    txs_txd_id                     bigint,
    txs_subscription_id            varchar(100),
    txs_subscription_name          varchar(200),
    txs_subscription_type          varchar(200)
) default charset=utf8mb3;

create table tucp_ucp_usage_detail
(
    ucp_company_id                 bigint,
    ucp_usage_name                 varchar(100),
    ucp_usage_time                 datetime,
    ucp_usage_count                bigint
) default charset=utf8mb3;

create table tusg_usg_usage_event
(
    usg_company_id                 bigint,
    usg_event_name                 varchar(100),
    usg_timestamp                  datetime,
    usg_user_id                    bigint,
    usg_description                varchar(2000)
) default charset=utf8mb3;

create table tusr_usr_usage_report
(
    usr_company_id                 bigint,
    usr_date                       datetime,
    usr_data_type                  varchar(100),
    usr_value                      bigint
) default charset=utf8mb3;

create table tutl_jhb_jvm_heartbeat
(
    jhb_jvm_id                     varchar(200),
    jhb_heartbeat                  datetime
) default charset=utf8mb3;

create table tutl_lck_lock
(
    lck_object_id                  bigint not null,
    lck_object_type                varchar(50) not null,
    lck_type                       char not null,
    lck_read_counter               bigint not null,
    lck_thread_id                  varchar(200),
    lck_jvm_id                     varchar(200),
    constraint lck_0_uk unique (lck_object_id, lck_object_type, lck_type, lck_read_counter)
) default charset=utf8mb3;

create table twbs_wbs_webservice
(
    wbs_id                         bigint not null,
    wbs_cmp_id                     bigint,
    wbs_name                       varchar(100),
    wbs_desc                       varchar(2000),
    wbs_url                        varchar(2000),
    wbs_wsdl_url                   varchar(2000),
    wbs_wsdl_doc_path              varchar(100),
    wbs_protocol                   varchar(50),
    wbs_style                      varchar(50),
    wbs_impl_script_path           varchar(2000),
    wbs_store_incoming             char(1),
    wbs_store_outgoing             char(1),
    wbs_deployed                   char(1),
    constraint wbs_0_pk primary key (wbs_id),
    constraint wbs_1_uk unique (wbs_name)
) default charset=utf8mb3;

create table twbs_wtr_transaction
(
    wtr_id                         bigint not null,
    wtr_wbs_id                     bigint,
    wtr_cmp_id                     bigint,
    wtr_incoming_path              varchar(2000),
    wtr_outgoing_path              varchar(2000),
    wtr_arrival_time               datetime,
    constraint wtr_0_pk primary key (wtr_id)
) default charset=utf8mb3;

create table twfl_cae_coll_area_entry
(
    cae_cmp_id                     bigint,
    cae_ca_id                      bigint,
    cae_entry_id                   bigint,
    cae_step_path_id               bigint,
    cae_deadline_step_path_id      bigint,
    cae_deadline                   datetime,
    cae_data                       varchar(3000),
    cae_available                  char,
    cae_lock_id                    bigint
) default charset=utf8mb3;

create table twfl_cah_coll_area_history
(
    cah_ca_name                    varchar(3000),
    cah_action_type                char,
    cah_user_name                  varchar(3000),
    cah_date                       datetime,
    cah_data                       varchar(3000)
) default charset=utf8mb3;

create table twfl_ceh_coll_entry_history
(
    ceh_cmp_id                     bigint,
    ceh_id                         bigint,
    ceh_date                       datetime,
    ceh_entry_key                  varchar(300),
    ceh_ca_name                    varchar(100),
    ceh_wfl_name                   varchar(100),
    ceh_user_name                  varchar(20),
    ceh_step_path                  varchar(3000),
    ceh_event                      varchar(100),
    ceh_data                       varchar(900)
) default charset=utf8mb3;

create table twfl_cel_coll_entry_lock
(
    cel_cmp_id                     bigint,
    cel_id                         bigint,
    cel_user_id                    bigint,
    cel_time_acquired              datetime,
    cel_time_of_expiry             datetime,
    cel_container_id               bigint,
    cel_container_type             varchar(200),
    cel_entry_id                   bigint,
    cel_step_path_id               bigint
) default charset=utf8mb3;

create table twfl_cem_coll_entry_mapping
(
    cem_cmp_id                     bigint,
    cem_ca_id                      bigint,
    cem_ca_entry_id                bigint,
    cem_src_ctg_id                 bigint,
    cem_src_entry_id               bigint
) default charset=utf8mb3;

create table twfl_coa_collaboration_area
(
    coa_cmp_id                     bigint,
    coa_id                         bigint,
    coa_name                       varchar(200),
    coa_desc                       varchar(3000),
    coa_container_type             varchar(200),
    coa_wfl_id                     bigint,
    coa_src_container_id           bigint,
    coa_dst_container_id           bigint,
    coa_admin_users                varchar(3000),
    coa_admin_roles                varchar(3000),
    coa_deadline_date              datetime,
    coa_deadline_duration          bigint,
    coa_is_locked                  char,
    coa_delete_on_empty            char,
    coa_object_group_id            bigint
) default charset=utf8mb3;

create table twfl_csj_coll_area_step_job
(
    csj_cmp_id                     bigint,
    csj_ca_id                      bigint,
    csj_entry_id                   bigint,
    csj_step_path_id               bigint,
    csj_job_id                     bigint,
    csj_job_name                   varchar(200),
    csj_job_type                   varchar(200),
    csj_job_date                   datetime,
    csj_schedule_id                bigint
) default charset=utf8mb3;

create table twfl_spt_step_path
(
    spt_cmp_id                     bigint,
    spt_id                         bigint,
    spt_root_wfl_id                bigint,
    spt_leaf_parent_step_id        bigint,
    spt_leaf_wfl_id                bigint,
    spt_leaf_step_id               bigint,
    spt_leaf_step_path             varchar(400),
    spt_leaf_step_text_path        varchar(1000)
) default charset=utf8mb3;

create table twfl_std_step_def
(
    std_cmp_id                     bigint,
    std_wfl_id                     bigint,
    std_id                         bigint,
    std_name                       varchar(200),
    std_desc                       varchar(3000),
    std_type                       varchar(100),
    std_script_path                varchar(1000),
    std_deadline_date              datetime,
    std_deadline_duration          bigint,
    std_entry_notification         varchar(3000),
    std_deadline_notification      varchar(3000),
    std_allow_add_entries          char(1),
    std_recategorize               char(1),
    std_allow_reserve_entries      char(1)
) default charset=utf8mb3;

create table twfl_ste_step_exit_value
(
    ste_cmp_id                     bigint,
    ste_step_id                    bigint,
    ste_exit_value                 varchar(200)
) default charset=utf8mb3;

create table twfl_stg_step_attr_group
(
    stg_cmp_id                     bigint,
    stg_step_id                    bigint,
    stg_attr_group_id              bigint
) default charset=utf8mb3;

create table twfl_stp_step_performer
(
    stp_cmp_id                     bigint,
    stp_step_id                    bigint,
    stp_role_id                    bigint,
    stp_user_id                    bigint
) default charset=utf8mb3;

create table twfl_wee_workflow_event_entry
(
    wee_event_id                   bigint,
    wee_entry_id                   bigint,
    wee_event_entry_status         varchar(50)
) default charset=utf8mb3;

create table twfl_wfd_workflow_def
(
    wfd_cmp_id                     bigint,
    wfd_id                         bigint,
    wfd_name                       varchar(200),
    wfd_desc                       varchar(3000),
    wfd_container_type             varchar(200),
    wfd_gui_available              char,
    wfd_object_group_id            bigint
) default charset=utf8mb3;

create table twfl_wfe_workflow_event
(
    wfe_cmp_id                     bigint,
    wfe_id                         bigint,
    wfe_event_type                 varchar(50),
    wfe_event_status               varchar(50),
    wfe_start_time                 datetime,
    wfe_finish_time                datetime,
    wfe_acquire_lock               char,
    wfe_collaboration_area_id      bigint,
    wfe_comment                    varchar(3000),
    wfe_source_step_at_path_id     bigint,
    wfe_dest_step_at_path_ids      varchar(900),
    wfe_prior_step_at_path_id      bigint,
    wfe_deadline_step_at_path_id   bigint,
    wfe_exit_value                 varchar(3000),
    wfe_user_id                    bigint,
    wfe_error_message              varchar(3000)
) default charset=utf8mb3;

create table twfl_wfg_workflow_graph
(
    wfg_cmp_id                     bigint,
    wfg_wfl_id                     bigint,
    wfg_src_step_id                bigint,
    wfg_exit_value                 varchar(200),
    wfg_dst_step_id                bigint
) default charset=utf8mb3;
