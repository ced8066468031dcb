/*
 * Lists vehicle groups with code, name and consumption, and shows consumption with the amount
 * renderer.
 */
package lookup;

import entity.Vehiclegroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class VehiclegroupDialog extends LookupDialog {
	
	public VehiclegroupDialog(Frame parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Unit List");
		
		query.append("SELECT vehiclegroupCode 'Code' ");
		query.append("       ,vehiclegroupName 'Name' ");
		query.append("       ,Consumption ");
		query.append("  FROM vehiclegroup ");				
		// WHERE 1 = 1 lets the filter be appended as-is; it is raw SQL, so it must start with a
		// connector such as AND.
		query.append(" WHERE 1 = 1 ");
		
		if(filter != null) {
			query.append(filter);
		}
						
		entityClass = Vehiclegroup.class;
	}
	
	@Override
	protected void format() {
		table.getColumnModel().getColumn(2).setCellRenderer(new AmountRenderer());
	}

}
