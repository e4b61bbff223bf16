-- schema de la base generalisation : une table par entite, la premiere colonne est la cle generee
create table Dept(
    iddept serial primary key,
    namedept text,
    addresse text
);
