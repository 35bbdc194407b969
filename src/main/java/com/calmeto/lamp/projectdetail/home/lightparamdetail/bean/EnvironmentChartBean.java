package com.calmeto.lamp.projectdetail.home.lightparamdetail.bean;

import java.util.List;

/**
 * One day of an environment monitor's readings (monitor/historyCurve): one series per measured
 * value, each with its id (matched against R.array.history_data_environment_id) and its values,
 * and the reading times ("yyyy-MM-dd HH:mm:ss") the values line up with by index.
 */
public class EnvironmentChartBean {

    private HistoryBean history;
    private List<String> updatetime;

    public HistoryBean getHistory() {
        return history;
    }

    public List<String> getUpdatetime() {
        return updatetime;
    }

    public static class HistoryBean {

        private ValueBean temp;
        private ValueBean btemp;
        private ValueBean humidity;
        private ValueBean rainfall;
        private ValueBean radiation;
        private ValueBean radiationToday;
        private ValueBean windDirection;
        private ValueBean windSpeed;

        public ValueBean getTemp() {
            return temp;
        }

        public ValueBean getBtemp() {
            return btemp;
        }

        public ValueBean getHumidity() {
            return humidity;
        }

        public ValueBean getRainfall() {
            return rainfall;
        }

        public ValueBean getRadiation() {
            return radiation;
        }

        public ValueBean getRadiationToday() {
            return radiationToday;
        }

        public ValueBean getWindDirection() {
            return windDirection;
        }

        public ValueBean getWindSpeed() {
            return windSpeed;
        }
    }

    public static class ValueBean {

        private String id;
        private List<String> val;

        public String getId() {
            return id;
        }

        public List<String> getVal() {
            return val;
        }
    }
}
