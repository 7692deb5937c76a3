/*
 * Plain holder for one order line, keeping id, name, quantity, price and unit as strings.
 * OrderItemAdapter parses price and quantity as numbers, so those two must hold numeric text.
 */
package selnotia.basic;

public class OrderItem
{
  String itemId;
  String name;
  String quantity;
  String price;
  String unit;

  
  /**
   * There is no getter for itemId; inside the package the field itself can be read directly.
   */
  public void setItemId(String itemId) {
  	this.itemId = itemId;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }
      
  public void setQuantity(String quantity) {
  	this.quantity = quantity;
  }
  
  public String getQuantity() {
  	return this.quantity;
  }
  
  public void setPrice(String price) {
  	this.price = price;
  }
  
  public String getPrice() {
  	return this.price;
  }
  
  public void setUnit(String unit) {
  	this.unit = unit;
  }
  
  public String getUnit() {
  	return this.unit;
  }
}
