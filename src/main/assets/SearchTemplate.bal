# Search template: search field over the result list (only scaled by the script).
EditText edtSearch - 0 0 300 50
ListView lvSearch - 0 55 300 300
