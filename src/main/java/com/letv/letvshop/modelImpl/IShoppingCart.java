/*
 * Shopping-cart server calls: load the cart in edit or normal mode, update counts from an
 * id-to-flag map, select all, cut items, and change an item's status and quantity.
 */
package com.letv.letvshop.modelImpl;

import java.util.HashMap;

public interface IShoppingCart {

    public void ServerCart(Boolean isEdit);

    public void ServerCartNumber(HashMap<String, Boolean> number);

    public void ServerCartSelect(boolean cutAll, int ListNum);

    public void ServerCutCart(String forward, boolean isedit);

    public void ServerCartOver(String cutId, int index);

    public void CutCartStatus(String cutId, String status, String quantity);

    public void ServerCartNumber(HashMap<String, Boolean> cutNumber, boolean isEdit);
}
