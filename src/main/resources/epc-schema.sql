-- The EPC database tables and columns that EpcMgrImpl uses (PostgreSQL).
create table version (
    version_id bigint primary key,
    short_name varchar(255)
);

create table workingforecastchargeitem (
    work_forecast_charge_item_id bigint primary key,
    version_id bigint,
    external_key_id bigint,
    accrual_date date
);

create table actualchargeitem (
    actual_charge_item_id bigint primary key,
    version_id bigint,
    external_key_id varchar(255),
    accrual_date date
);

create table udftype (
    udf_type_id bigint primary key,
    name varchar(255)
);

create table udftypeassign (
    udf_type_assign_id bigint primary key,
    udf_type_id bigint,
    object_type varchar(255)
);

create table wfciudfvalue (
    udf_type_assign_id bigint,
    primary_key_id bigint,
    minor_period_id bigint,
    udf_date date
);

create table majorperiod (
    major_period_id bigint primary key,
    short_name varchar(255)
);

create table minorperiod (
    minor_period_id bigint primary key,
    major_period_id bigint,
    short_name varchar(255),
    start_date date,
    end_date date,
    status_code varchar(255)
);

create table nextkey (
    table_name varchar(255) primary key,
    next_sequence_number bigint
);

create table categorytype (
    category_type_id bigint primary key,
    short_name varchar(255)
);

create table categoryvalue (
    category_value_id bigint primary key,
    category_type_id bigint,
    indent_level_number bigint,
    sequence_number bigint,
    short_name varchar(255),
    long_name varchar(255)
);

create table workforecastchargeitemcategory (
    work_forecast_charge_item_id bigint,
    category_type_id bigint,
    category_value_id bigint
);
