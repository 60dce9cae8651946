/*
 * Mutable record of a food item: a name, a calorie value and a serving size text, plus an id, diet
 * name, calories consumed, diet amount and date. The eight-argument constructor sets every field.
 * The shorter one leaves the rest at their defaults, and the setters let callers fill in or change
 * any field afterwards.
 */
package in.dordevan.fitmode.model;

public class Food {
    private double calorie, calorieConsumed, dietAmount;
    private long date;
    private String id;
    private String dietName, name, serviceSize;

    /**
     * Argument order is not field order: serviceSize comes between calorieConsumed and dietAmount,
     * so callers passing values by position must follow this signature exactly.
     */
    public Food(String id, String dietName, String name, double calorie, double calorieConsumed, String serviceSize, double dietAmount, long date) {
        this.id = id;
        this.dietName = dietName;
        this.name = name;
        this.calorie = calorie;
        this.calorieConsumed = calorieConsumed;
        this.serviceSize = serviceSize;
        this.dietAmount = dietAmount;
        this.date = date;
    }

    /**
     * Sets only name, calorie and serviceSize; id and dietName stay null, date 0, calorieConsumed
     * and dietAmount 0.0.
     */
    public Food(String name, double calorie, String serviceSize) {
        this.name = name;
        this.calorie = calorie;
        this.serviceSize = serviceSize;
    }

    /**
     * Returns the stored value unchanged; the class does no arithmetic between calorie, dietAmount
     * and calorieConsumed.
     */
    public double getCalorie() {
        return calorie;
    }

    public double getCalorieConsumed() {
        return calorieConsumed;
    }

    public long getDate() {
        return date;
    }

    public double getDietAmount() {
        return dietAmount;
    }

    public String getDietName() {
        return dietName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getServiceSize() {
        return serviceSize;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public void setCalorieConsumed(double calorieConsumed) {
        this.calorieConsumed = calorieConsumed;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDietAmount(double dietAmount) {
        this.dietAmount = dietAmount;
    }

    public void setDietName(String dietName) {
        this.dietName = dietName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceSize(String serviceSize) {
        this.serviceSize = serviceSize;
    }
}
